/*
 * Marker event for a local publish, with clearTop false unless set, kept from stripping by @Keep.
 */
package com.ss.android.article.base.feature.feed;

import android.support.annotation.Keep;

@Keep
public class OnLocalPublishEvent {

    public boolean clearTop = false;

}

/*
 * Adds onLogEvent to the watch-result callback, passing one of the four ACTION_ codes.
 */
package com.ss.android.learning.ad;

public interface InspireAdActionListener extends InspireAdListener {

    int ACTION_AD_SHOW = 1;

    int ACTION_AD_CLICK = 2;

    int ACTION_AD_UNLOCK = 3;

    int ACTION_UNLOCK_NO_AD_DATA = 4;

    void onLogEvent(int action);
}

/*
 * Contract for a feed item: its view type selects a docker, and it also carries a key and a
 * refresh flag.
 */
package com.bytedance.android.feedayers.docker;

import android.support.annotation.Keep;

@Keep
public interface IDockerItem {

    int VIEW_TYPE_UNKNOWN = 0;

    int TOTAL_COUNT = 1001;

    int viewType();

    String getItemKey();

    void updateRefreshStatus();

    boolean getRefreshStatus();

    void resetRefreshStatus();

}

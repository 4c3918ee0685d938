// Stand-in for the feed library's list state that a repository hands a view model: the live load
// status, and whether the whole list is to be redrawn.
package com.bytedance.android.feedayers.model;

import android.arch.lifecycle.MutableLiveData;

public class DataList<T> {
    private final MutableLiveData<FeedStatus> status;
    private final MutableLiveData<Boolean> needRefreshAll;

    public DataList(MutableLiveData<FeedStatus> status, MutableLiveData<Boolean> needRefreshAll) {
        this.status = status;
        this.needRefreshAll = needRefreshAll;
    }
}

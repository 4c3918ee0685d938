/*
 * Calls doChanged on a SimpleUGCLiveData only when its stored timestamp moves past the last one
 * handled. Every register variant first unregisters, which resets the last-seen time to -1, then
 * attaches one shared inner UGCObserver either forever or tied to an activity or fragment
 * lifecycle. An unset value reads as 0, which is above -1, so the first notification after
 * registering still reaches doChanged.
 */
package com.bytedance.ugc.ugclivedata;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public abstract class SimpleUGCLiveDataObserver<T extends SimpleUGCLiveData> {

    private final static int DEFAULT_TIME_STAMP = -1;

    private final SimpleUGCObserver observer = new SimpleUGCObserver();

    protected T liveData = null;

    private class SimpleUGCObserver extends UGCObserver {

        @Override
        public void onChanged() {
            if (liveData != null) {
                long timestamp = liveData.getValue();
                // Drops repeats: if the last handled value is 1000 and a notification again reads
                // 1000, doChanged is skipped.
                if (updateTimeMillis < timestamp) {
                    updateTimeMillis = timestamp;
                    doChanged(liveData);
                }
            }
        }
    }

    @Deprecated
    public void register(T liveData) {
        unregister();
        this.liveData = liveData;
        if (liveData != null) {
            liveData.observeForever(observer);
        }
    }

    public void registerForever(T liveData) {
        unregister();
        this.liveData = liveData;
        if (liveData != null) {
            liveData.observeForever(observer);
        }
    }

    public void register(@NonNull FragmentActivity lifecycleOwner, @NonNull T liveData) {
        unregister();
        this.liveData = liveData;
        liveData.observe(lifecycleOwner, observer);
    }

    public void register(@NonNull Fragment lifecycleOwner, @NonNull T liveData) {
        unregister();
        this.liveData = liveData;
        liveData.observe(lifecycleOwner, observer);
    }

    public void unregister() {
        // Reset before detaching, so the next value seen after a later register counts as new,
        // even 0.
        updateTimeMillis = DEFAULT_TIME_STAMP;
        if (liveData != null) {
            liveData.removeObserver(observer);
        }
    }

    private long updateTimeMillis = DEFAULT_TIME_STAMP;

    public abstract void doChanged(@NonNull T liveData);
}

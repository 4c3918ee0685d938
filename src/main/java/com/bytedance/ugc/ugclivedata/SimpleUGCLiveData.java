/*
 * Keeps millisecond timestamps as a change signal; updateTimeStamp stores the current time and
 * schedules a notification, and getValue reads 0 when unset.
 */
package com.bytedance.ugc.ugclivedata;

import android.support.annotation.NonNull;

public class SimpleUGCLiveData extends UGCLiveData<Long> {

    public void updateTimeStamp() {
        setValueAsync(System.currentTimeMillis());
    }

    @NonNull
    @Override
    public Long getValue() {
        Long value = super.getValue();
        if (value == null) {
            return 0L;
        }
        return value;
    }
}

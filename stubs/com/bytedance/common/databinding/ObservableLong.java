// Stand-in for the maker's data-binding SDK's observable long: a number that tells its bound callbacks when it changes.
package com.bytedance.common.databinding;

public class ObservableLong extends BaseObservable {
    private long mValue;

    public ObservableLong(long value) {
        mValue = value;
    }

    public long get() {
        return mValue;
    }

    /** Stores the value and notifies when it differs from the one held. */
    public void set(long value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}

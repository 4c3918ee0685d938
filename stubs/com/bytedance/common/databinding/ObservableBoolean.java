// Stand-in for the maker's data-binding SDK's observable boolean: a flag that tells its bound callbacks when it changes.
package com.bytedance.common.databinding;

public class ObservableBoolean extends BaseObservable {
    private boolean mValue;

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }

    /** Stores the value and notifies when it differs from the one held. */
    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}

// Stand-in for the maker's data-binding SDK's observable field: a value that tells its bound callbacks when it changes.
package com.bytedance.common.databinding;

public class ObservableField<T> extends BaseObservable {
    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    /** Stores the value and notifies when it differs from the one held. */
    public void set(T value) {
        if (value == mValue || (value != null && value.equals(mValue))) {
            return;
        }
        mValue = value;
        notifyChange();
    }
}

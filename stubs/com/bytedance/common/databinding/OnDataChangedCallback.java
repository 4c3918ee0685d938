// Stand-in for the maker's data-binding SDK's change callback: run on the main thread for each change of the fields it is bound to.
package com.bytedance.common.databinding;

import android.os.Handler;
import android.os.Looper;

public abstract class OnDataChangedCallback {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /** target is the changed field, or the binding itself on the refresh that commitBinding makes. */
    public abstract void onDataChanged(Object target, int observableId);

    void dispatch(final Object target, final int observableId) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onDataChanged(target, observableId);
        } else {
            sMainHandler.post(() -> onDataChanged(target, observableId));
        }
    }
}

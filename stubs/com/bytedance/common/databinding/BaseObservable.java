// Stand-in for the maker's data-binding SDK's base of observable values: the callbacks that a ViewDataBinding binds to it.
package com.bytedance.common.databinding;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseObservable {
    private final List<OnDataChangedCallback> mCallbacks = new CopyOnWriteArrayList<>();

    /** Hands this observable to each bound callback. */
    public void notifyChange() {
        for (OnDataChangedCallback callback : mCallbacks) {
            callback.dispatch(this, System.identityHashCode(this));
        }
    }

    void addCallback(OnDataChangedCallback callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    void removeCallback(OnDataChangedCallback callback) {
        mCallbacks.remove(callback);
    }
}

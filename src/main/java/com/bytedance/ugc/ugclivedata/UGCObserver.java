/*
 * Lets callers observe UGCLiveData without touching lifecycle library types: each UGCObserver owns
 * one inner Observer that forwards every LiveData notification to the argument-free onChanged and
 * drops the value. BaseUGCObserver keeps the UGCLiveData it watches, and each register call first
 * detaches from the previous one, so one instance follows at most one source at a time.
 */
package com.bytedance.ugc.ugclivedata;

import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public abstract class UGCObserver {

    public abstract void onChanged();

    private class ObserverV7 implements Observer<Object> {

        @Override
        public void onChanged(@Nullable Object o) {
            UGCObserver.this.onChanged();
        }
    }

    @NonNull
    final Observer<Object> observerV7 = new ObserverV7();

    public static abstract class BaseUGCObserver<T extends UGCLiveData> extends UGCObserver {

        protected T liveData = null;

        public void register(T liveData) {
            unregister();
            this.liveData = liveData;
            if (liveData != null) {
                // With no lifecycle owner the observer stays attached until unregister is called.
                liveData.observeForever(this);
            }
        }

        public void register(@NonNull FragmentActivity lifecycleOwner, @NonNull T liveData) {
            unregister();
            this.liveData = liveData;
            try {
                liveData.observe(lifecycleOwner, this);
            } catch (Throwable ignored) {
            }
        }

        public void register(@NonNull Fragment lifecycleOwner, @NonNull T liveData) {
            unregister();
            this.liveData = liveData;
            try {
                liveData.observe(lifecycleOwner, this);
            } catch (Throwable ignored) {
            }
        }

        public void unregister() {
            if (liveData != null) {
                liveData.removeObserver(this);
            }
        }
    }
}

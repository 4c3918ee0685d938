/*
 * Keeps the value in a plain field and uses an inner LiveData only as a main-thread notification
 * channel. setValueAsync writes the field at once from any thread, then posts one setValue(null)
 * to the main looper; calls made while that post is pending share it, so observers wake once and
 * read the latest value. Registration and removal run at once on the main thread and are posted
 * there otherwise, always passing the UGCObserver's inner Observer.
 */
package com.bytedance.ugc.ugclivedata;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class UGCLiveData<T> {

    @NonNull
    private final LiveDataV7 liveDataV7 = new LiveDataV7();

    private T value;

    @Nullable
    public T getValue() {
        return value;
    }

    @Deprecated
    public void setValue(T value) {
        setValueAsync(value);
    }

    public void setValueAsync(T value) {
        // Written before execute so the posted run, and each observer it wakes, reads the new
        // value; three sets of 1, 2 and 3 before the post runs give one onChanged that sees 3.
        this.value = value;
        liveDataV7.execute();
    }

    public void observe(@NonNull Fragment owner, @NonNull UGCObserver observer) {
        new ObserveRunnable(true, owner, observer).execute();
    }

    public void observe(@NonNull FragmentActivity owner, @NonNull UGCObserver observer) {
        new ObserveRunnable(true, owner, observer).execute();
    }

    public void observeForever(@NonNull UGCObserver observer) {
        new ObserveRunnable(true, null, observer).execute();
    }

    public void removeObserver(@NonNull UGCObserver observer) {
        new ObserveRunnable(false, null, observer).execute();
    }

    private final static Handler handler = new Handler(Looper.getMainLooper());

    private class LiveDataV7 extends LiveData<Object> implements Runnable {

        /**
         * Volatile because execute may run on any thread while run clears it on the main thread.
         */
        private volatile boolean waiting = false;

        private LiveDataV7() {
            // Posts a first notification so that, once it runs, the inner LiveData holds a value
            // and observers added later get a call even if nothing was ever set.
            execute();
        }

        @Override
        public void run() {
            // Cleared before setValue so a set arriving during dispatch schedules a fresh post
            // instead of joining the one already running.
            waiting = false;
            setValue(null);
        }

        public void execute() {
            if (!waiting) {
                waiting = true;
                handler.post(this);
            }
        }
    }

    private class ObserveRunnable implements Runnable {

        private final boolean register;

        private final LifecycleOwner lifecycleOwner;

        private final UGCObserver observer;

        @Override
        public void run() {
            if (register) {
                if (lifecycleOwner != null) {
                    liveDataV7.observe(lifecycleOwner, observer.observerV7);
                } else {
                    liveDataV7.observeForever(observer.observerV7);
                }
            } else {
                liveDataV7.removeObserver(observer.observerV7);
            }
        }

        public void execute() {
            // LiveData observe and removeObserver must be called on the main thread, so other
            // threads post this instead.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                run();
            } else {
                handler.post(this);
            }
        }

        private ObserveRunnable(boolean register, LifecycleOwner lifecycleOwner, @NonNull UGCObserver observer) {
            this.register = register;
            this.lifecycleOwner = lifecycleOwner;
            this.observer = observer;
        }
    }
}

/*
 * Runs runInBackground on one shared single-thread executor, so tasks run in submission order. Its
 * result is then posted to a main-looper handler, and onResult runs on the UI thread.
 */
package com.bytedance.sdk.account.save.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BackgroundTask<T> {

    /**
     * 使用单线程池来管理database task，
     * 保证任务依次执行
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected abstract T runInBackground();

    public final void start() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    T result = runInBackground();
                    postResult(result);
                } catch (Exception e) {
                    // If runInBackground throws, the stack trace is printed and onResult is never
                    // called, so no callback fires.
                    e.printStackTrace();
                }
            }
        });
    }

    private void postResult(final T result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onResult(result);
            }
        });
    }

    protected void onResult(T result) {

    }

}

/*
 * Runs submitted Runnables on a shared pool of five maximum-priority threads, each named
 * "VanGogh-Thread". The single sInstance is built when the class loads, and the private
 * constructor keeps it the only one. Callers go through the static equeue.
 */
package com.ss.android.vangogh.api.utils;

import android.support.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class VanGoghAsyncController {

    /**
     * The Future returned by submit is dropped, so any result or exception thrown by the task
     * stays inside it and never reaches the caller.
     */
    public static void equeue(Runnable runnable) {
        sInstance.mExecutorService.submit(runnable);
    }

    private final ExecutorService mExecutorService;

    private static final int NUM_ASYNC_THREADS = 5;

    private static VanGoghAsyncController sInstance = new VanGoghAsyncController();

    private VanGoghAsyncController() {
        synchronized (VanGoghAsyncController.class) {
            mExecutorService = Executors.newFixedThreadPool(NUM_ASYNC_THREADS, new ThreadFactory() {
                @Override
                public Thread newThread(@NonNull Runnable r) {
                    Thread thread = new Thread(r);
                    thread.setPriority(Thread.MAX_PRIORITY);
                    thread.setName("VanGogh-Thread");
                    return thread;
                }
            });
        }
    }

}

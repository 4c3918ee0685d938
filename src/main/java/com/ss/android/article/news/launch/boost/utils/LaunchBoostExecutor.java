/*
 * Holds the thread pools used during app launch, plus two extra looper threads. Parallel work goes
 * to EXECUTORS, which stays null until initExecutorServicePool is called, so every run and boost
 * variant that uses it needs that call first. Serial work goes to one single-thread pool and
 * cold-start data loading to another. initCreateMainThread and initBindMainThread each start a
 * HandlerThread and post hookThreadLocalToMain to it.
 */
package com.ss.android.article.news.launch.boost.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.lego.init.util.InitContext;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * boost专有线程池
 */

public class LaunchBoostExecutor {
    private static final String TAG = "LaunchBoostExecutor";
    /**
     * Threads from all three pools share one counter, so they are named a-1, a-2 and so on in
     * creation order, each in a new ThreadGroup; a stack size of 0 leaves the platform default.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(new ThreadGroup("a"), r, "a-" + threadNumber.getAndIncrement(), 0);
        }
    };
    /**
     * Null until initExecutorServicePool runs; run and boost dereference it directly.
     */
    public static ExecutorService EXECUTORS = null;        //外部可配置的线程池
    /**
     * One worker thread, so tasks submitted here run one at a time in submission order.
     */
    public static ExecutorService SINGLE_EXECUTORS
            = Executors.newFixedThreadPool(1, threadFactory);
    /**
     * A separate single thread, so cold-start loading does not wait behind boostSerial tasks.
     */
    private static ExecutorService COLD_START_LOAD_DATA_EXECUTORS
            = Executors.newFixedThreadPool(1, threadFactory);


    /**
     * Sets the pool used by run and boost, with threadCount workers; call it before either.
     */
    public static void initExecutorServicePool(int threadCount) {
        EXECUTORS = Executors.newFixedThreadPool(threadCount, threadFactory);
    }
    public static ExecutorService getSingleExecutors(){
        return SINGLE_EXECUTORS;
    }

    public static Future<?> run(Runnable runnable) {
        return EXECUTORS.submit(runnable);
    }

    /**
     * Returns null without running the task when condition and the enableGlobal parameter are both
     * true; when condition is false, enableGlobal is never read. condition is unboxed, so it must
     * not be null.
     */
    public static Future<?> run(Boolean condition, Runnable runnable) {
        if (condition && (Boolean) InitContext.getCommonParams("enableGlobal")) {
            return null;
        }
        return EXECUTORS.submit(runnable);
    }

    public static void coldStartLoadData(Runnable loadDataRunnable) {
        COLD_START_LOAD_DATA_EXECUTORS.submit(loadDataRunnable);
    }

    public static Future<?> boost(Runnable runnable) {
        return EXECUTORS.submit(runnable);
    }

    public static Future<?> boost(Boolean condition, Runnable runnable) {
        if (condition && (Boolean) InitContext.getCommonParams("enableGlobal")) {
            return null;
        }
        return EXECUTORS.submit(runnable);
    }

    public static <T> Future<T> boost(Callable<T> callable) {
        return EXECUTORS.submit(callable);
    }

    /**
     * All serial variants share SINGLE_EXECUTORS, so a Callable here and a Runnable from
     * boostSerialRun run one after the other.
     */
    public static <T> Future<T> boostSerial(Callable<T> callable) {
        return SINGLE_EXECUTORS.submit(callable);
    }

    public static Future<?> boostSerial(Boolean condition, Runnable runnable) {
        if (condition && (Boolean) InitContext.getCommonParams("enableGlobal")) {
            return null;
        }
        return SINGLE_EXECUTORS.submit(runnable);
    }

    public static Future<?> boostSerial(Runnable runnable) {
        return SINGLE_EXECUTORS.submit(runnable);
    }

    public static Future<?> boostSerialRun(Runnable runnable) {
        return SINGLE_EXECUTORS.submit(runnable);
    }

    private static HandlerThread sHandlerThread;

    public static Handler sShadowThreadHandler;

    /**
     * The thread is created only on the first call; each call still makes a new handler and posts
     * the hook again.
     */
    public static void initCreateMainThread() {
        if (sHandlerThread == null) {
            sHandlerThread = new HandlerThread("cloneMainThread");
            sHandlerThread.start();
        }

        // getLooper waits until the thread has prepared its looper, and it returns null only if
        // the thread is not alive.
        if(sHandlerThread.getLooper() != null) {
            sShadowThreadHandler = new Handler(sHandlerThread.getLooper());
            sShadowThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the HandlerThread; the handler keeps that thread's own looper, so
                    // later posts still run there.
                    hookThreadLocalToMain();
                }
            });
        }
    }

    //图片hook
    private static HandlerThread sImageHandlerThread;

    public static Handler sImageThreadHandler;

    /**
     * Same steps as initCreateMainThread, on a second, separate thread with its own handler.
     */
    public static void initBindMainThread() {
        if (sImageHandlerThread == null) {
            sImageHandlerThread = new HandlerThread("cloneMainThread2");
            sImageHandlerThread.start();
        }

        if(sImageHandlerThread.getLooper() != null) {
            sImageThreadHandler = new Handler(sImageHandlerThread.getLooper());
            sImageThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    hookThreadLocalToMain();
                }
            });
        }
    }

    /**
     * Changes the calling thread's entry in Looper's static sThreadLocal to the main looper, so
     * Looper.myLooper() on that thread then returns the main looper. If the field cannot be found
     * or read, the failure goes to ExceptionMonitor and the thread keeps its own looper.
     */
    public static void hookThreadLocalToMain() {
        try {
            Field field = Looper.class.getDeclaredField("sThreadLocal");
            field.setAccessible(true);
            ThreadLocal<Looper> threadLocal = (ThreadLocal<Looper>) field.get(null);
            threadLocal.set(Looper.getMainLooper());
        } catch (NoSuchFieldException e) {
            ExceptionMonitor.ensureNotReachHere(e, "hookThreadLocalToMain");
        } catch (IllegalAccessException e) {
            ExceptionMonitor.ensureNotReachHere(e, "hookThreadLocalToMain");
        }
    }



}

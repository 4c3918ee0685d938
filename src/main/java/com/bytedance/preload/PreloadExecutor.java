/*
 * Runs preload tasks on a lazily created, process-wide ThreadPoolExecutor of daemon threads.
 * postTask wraps each BaseTask in a PreloadTask whose run calls schedule and logs any Throwable.
 * removeTasks asks the pool's queue to drop an element equal to a new wrapper, where equality is
 * by sequence number. Pool sizes from setSize are read only when postTask creates the instance, so
 * setSize must come before the first post to take effect; init replaces the instance outright.
 */
package com.bytedance.preload;

import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.bytedance.preload.logger.PtLogger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class PreloadExecutor {

    public static final int DEFAULT_CORE_POOL_SIZE = 1;
    public static final int DEFAULT_MAX_POOL_SIZE = 5;

    private static final String TAG = "PreloadExecutor";

    private static PreloadExecutor sInstance;

    private final ExecutorService mExecutorService;

    private static int mCorePoolSize = DEFAULT_CORE_POOL_SIZE;
    private static int mMaxPoolSize = DEFAULT_MAX_POOL_SIZE;

    private BlockingQueue<Runnable> mTasksQueue;

    public static synchronized void setSize(int corePoolSize, int maxPoolSize) {
        // Non-positive values fall back to the defaults; for example, setSize(0, 8) gives a core
        // size of 1 and a maximum of 8.
        mCorePoolSize = corePoolSize > 0 ? corePoolSize : DEFAULT_CORE_POOL_SIZE;
        mMaxPoolSize = maxPoolSize > 0 ? maxPoolSize : DEFAULT_MAX_POOL_SIZE;
    }

    public static synchronized void init(int corePoolSize, int maxPoolSize) {
        sInstance = new PreloadExecutor(corePoolSize, maxPoolSize);
    }

    private PreloadExecutor(int corePoolSize, int maxPoolSize) {
        // The deque has no capacity limit, so ThreadPoolExecutor starts a new thread only while
        // fewer than corePoolSize threads are running and otherwise queues the task.
        mExecutorService = new ThreadPoolExecutor(
            corePoolSize,
            maxPoolSize,
            60, TimeUnit.SECONDS,
            new LinkedBlockingDeque<Runnable>(), new PreloadThreadFactory());
        // Kept so that removeTasks can remove entries from the pool's own work queue.
        mTasksQueue = ((ThreadPoolExecutor) mExecutorService).getQueue();
    }

    public static synchronized void postTask(BaseTask task) {
        if (task == null) {
            return;
        }
        // All static methods here synchronize on the class, so concurrent first posts create a
        // single instance.
        if (sInstance == null) {
            init(mCorePoolSize, mMaxPoolSize);
        }
        sInstance.mExecutorService.submit(new PreloadTask(task));
    }

    public static synchronized void removeTasks(BaseTask task) {
        if (sInstance == null || task == null) {
            return;
        }
        // The deque's remove compares this new wrapper with the queued elements through
        // PreloadTask.equals, which matches by sequence number rather than by identity.
        PreloadTask preloadTask = new PreloadTask(task);
        sInstance.mTasksQueue.remove(preloadTask);
    }

    private static final class PreloadTask implements Runnable {
        BaseTask mRealTask;

        PreloadTask(@NonNull BaseTask realTask) {
            mRealTask = realTask;
        }

        @Override
        public void run() {
            try {
                // Any Throwable from schedule is logged and not rethrown, so a failing task does
                // not stop the worker thread from taking the next one.
                PtLogger.d(TAG, "start execute task " + SystemClock.elapsedRealtime());
                if (mRealTask != null) {
                    mRealTask.schedule();
                }
                PtLogger.d(TAG, "finish execute task " + SystemClock.elapsedRealtime());
            } catch (Throwable exception) {
                PtLogger.e(TAG, "", exception);
            }
        }

        @Override
        public boolean equals(Object obj) {
            // Two wrappers are equal when their tasks carry the same sequence number, which
            // PreloadTaskManager assigns on add; a wrapper holding no task equals nothing.
            if (!(obj instanceof PreloadTask)) {
                return false;
            }
            if (mRealTask == null) {
                return false;
            }
            PreloadTask castTask = (PreloadTask) obj;
            return castTask.mRealTask.getSequence() == mRealTask.getSequence();
        }
    }

    private class PreloadThreadFactory implements ThreadFactory {
        private static final String PRELOAD_THREAD_NAME_PREFIX = "PRELOAD_THREAD_";
        /**
         * Threads are named PRELOAD_THREAD_0, PRELOAD_THREAD_1 and so on in creation order. They
         * are made daemon so they do not keep the JVM alive, and their priority is forced to
         * normal whatever the creating thread had.
         */
        private final AtomicInteger mPreloadThreadIndex = new AtomicInteger();

        @Override
        public Thread newThread(@NonNull Runnable r) {
            Thread thread = new Thread(r, PRELOAD_THREAD_NAME_PREFIX + mPreloadThreadIndex
                .getAndIncrement());
            if (!thread.isDaemon()) {
                thread.setDaemon(true);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            return thread;
        }
    }
}

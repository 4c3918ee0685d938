/*
 * Runs preload work one task at a time on a dedicated "preload" HandlerThread, drawing from a
 * priority queue. offerTask wraps a Runnable in a PreloadTask, skips it when a task with the same
 * tag is already queued, and starts a chain if none is running. execute polls the queue head and
 * posts it, and each PreloadTask calls execute again after its work until the queue is empty.
 * Quitting marks the singleton dead, notifies registered managers and lets getInstance build a
 * fresh thread.
 */
package com.ss.android.ad.preload;

import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.bytedance.router.util.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.PriorityBlockingQueue;

public class PreloadExecutor extends HandlerThread {

    public static final String TAG = "PreloadExecutor";
    private static volatile PreloadExecutor mInstance;
    /**
     * Static so getInstance can tell that the current thread has quit and must be replaced.
     */
    private static volatile boolean mIsAlive = false;

    /**
     * True from the first execute until a task finishes with an empty queue; while it is true
     * offerTask only enqueues.
     */
    private volatile boolean mIsExecuting = false;

    private List<IPreloadManager> mPreloadManagersList;

    private PreloadExecutor() {
        super("preload");

        mPreloadManagersList = new CopyOnWriteArrayList<>();
        mPreloadTaskQueue = new PriorityBlockingQueue<>();
    }

    /**
     * After quit or quitSafely mIsAlive is false, so the next call starts a brand-new thread whose
     * manager list starts empty.
     */
    public static PreloadExecutor getInstance() {
        if (mInstance == null || !mIsAlive) {
            synchronized (PreloadExecutor.class) {
                if (mInstance == null || !mIsAlive) {
                    mInstance = new PreloadExecutor();
                    mInstance.start();
                    mIsAlive = true;
                }
            }
        }
        return mInstance;
    }

    public void registerPreloadManager(IPreloadManager preloadManager) {
        if (preloadManager == null) {
            return;
        }
        mPreloadManagersList.add(preloadManager);
    }

    public boolean isStillAlive() {
        return mIsAlive;
    }

    public boolean isExecuting() {
        return mIsExecuting;
    }

    @Override
    @WorkerThread
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        // Created only once the looper exists; until then mPreloadHandler is null and offerTask
        // drops every task.
        mPreloadHandler = new Handler(getLooper());
    }

    /**
     * Clears the alive and executing flags and the handler first, so offers made during shutdown
     * are dropped, then lets each manager release its resources before the looper stops.
     */
    @Override
    public boolean quitSafely() {
        mIsAlive = false;
        mIsExecuting = false;
        mPreloadHandler = null;
        for (IPreloadManager preloadManager : mPreloadManagersList) {
            preloadManager.onQuitSafely();
        }
        mPreloadManagersList.clear();
        return super.quitSafely();
    }

    /**
     * Same shutdown order as quitSafely, but the looper stops without handling messages that are
     * still pending.
     */
    @Override
    public boolean quit() {
        mIsAlive = false;
        mIsExecuting = false;
        mPreloadHandler = null;
        for (IPreloadManager preloadManager : mPreloadManagersList) {
            preloadManager.onQuit();
        }
        mPreloadManagersList.clear();
        return super.quit();
    }

    private Handler mPreloadHandler;
    /**
     * Ordered by PreloadTask.compareTo, so the task with the smallest priority value is polled
     * first.
     */
    private PriorityBlockingQueue<PreloadTask> mPreloadTaskQueue;
    private Handler mMainHandler;

    public Handler getPreloadHandler() {
        return mPreloadHandler;
    }

    public void offerTask(int priority, Runnable runnable, String tag) {
        offerTask(priority, runnable, tag, null);
    }

    public synchronized void offerTask(
            int priority,
            Runnable runnable,
            String tag,
            final IPreloadCallbacks callback) {
        // Tasks offered before the looper is ready or after a quit are lost, and their callbacks
        // are not invoked.
        if (mPreloadHandler == null) {
            return;
        }

        PreloadTask task = new PreloadTask(priority, runnable, tag, callback);
        if (task.getPreloadCallbacks() != null) {
            task.getPreloadCallbacks().beforeOffer(task);
        }
        boolean offerResult = false;
        // contains uses PreloadTask.equals, which compares tags only, so a duplicate tag is not
        // queued and afterOffer receives false.
        if (!mPreloadTaskQueue.contains(task)) {
            offerResult = mPreloadTaskQueue.offer(task);
        }
        if (task.getPreloadCallbacks() != null) {
            task.getPreloadCallbacks().afterOffer(task, offerResult);
        }
        // Starts a chain only when none is running; otherwise the running chain reaches this task
        // after its current one.
        if (!mIsExecuting) {
            execute();
        }
    }

    private void execute() {
        Handler handler = mPreloadHandler;
        if (handler == null) {
            mIsExecuting = false;
            return;
        }
        if (!mIsExecuting) {
            mIsExecuting = true;
        }

        PreloadTask runnable = mPreloadTaskQueue.poll();
        if (runnable != null) {
            if (runnable.getPreloadCallbacks() != null) {
                runnable.getPreloadCallbacks().beforeExecute(runnable);
            }
        }
        Logger.d(TAG, "execute a preload task");
        // afterExecute fires right after posting, before the task has run on the preload thread.
        handler.post(runnable);
        if (runnable!= null) {
            if (runnable.getPreloadCallbacks() != null) {
                runnable.getPreloadCallbacks().afterExecute(runnable);
            }
        }
    }

    /**
     * Builds a probe task with the same tag so remove, which relies on equals, takes the queued
     * task out; a task already posted is not affected.
     */
    public void removeTask(String tag) {
        PreloadTask task = new PreloadTask(0, null, tag, null);
        mPreloadTaskQueue.remove(task);
    }

    public class PreloadTask implements Runnable, Comparable<PreloadTask> {

        private String mTag;
        private int mPriority;
        private Runnable mTask;
        private IPreloadCallbacks mPreloadCallbacks;

        public PreloadTask(int priority, Runnable runnable, @NonNull String tag, IPreloadCallbacks callbacks) {
            mTag = tag;
            mPriority = priority;
            mTask = runnable;
            mPreloadCallbacks = callbacks;
        }

        public int getPriority() {
            return mPriority;
        }

        public String getTag() {
            return mTag;
        }

        public void resetPriority(int priority) {
            mPriority = priority;
        }

        public void resetTag(String tag) {
            mTag = tag;
        }

        public IPreloadCallbacks getPreloadCallbacks() {
            return mPreloadCallbacks;
        }

        public void resetPreloadCallbacks(IPreloadCallbacks callbacks) {
            mPreloadCallbacks = callbacks;
        }

        /**
         * Ascending by priority value; for example a task with 1000 is polled before one with
         * 3000.
         */
        @Override
        public int compareTo(@NonNull PreloadTask o) {
            return mPriority - o.getPriority();
        }

        @Override
        public void run() {
            if (mTask != null) {
                mTask.run();
            }
            // Chaining from here keeps tasks sequential on the preload thread: the next one is
            // posted only after this one's work returns.
            if (!mPreloadTaskQueue.isEmpty()) {
                execute();
            } else {
                mIsExecuting = false;
            }
        }

        /**
         * Only the tag decides equality, which the queue's contains and remove rely on.
         */
        @Override
        public boolean equals(Object obj) {
            return obj instanceof PreloadTask && mTag.equals(((PreloadTask) obj).mTag);
        }
    }

    /**
     * No-op implementation so callers override only the hooks they need.
     */
    public static class BasePreloadCallbacks implements IPreloadCallbacks {
        @Override
        public void beforeOffer(PreloadTask task) {

        }

        @Override
        public void afterOffer(PreloadTask task, boolean isOfferSuccess) {

        }

        @Override
        public void beforeExecute(PreloadTask task) {

        }

        @Override
        public void afterExecute(PreloadTask task) {

        }
    }

    /**
     * Hooks around queuing and dispatch: beforeOffer and afterOffer run on the offering thread
     * inside offerTask's lock, while beforeExecute and afterExecute run on whichever thread calls
     * execute.
     */
    public interface IPreloadCallbacks {

        void beforeOffer(final PreloadTask task);

        void afterOffer(final PreloadTask task, boolean isOfferSuccess);

        void beforeExecute(final PreloadTask task);

        void afterExecute(final PreloadTask task);
    }
}

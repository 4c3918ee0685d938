/*
 * Runs preload jobs on an AsyncLoader while keeping its own deque of waiting tasks and deque of
 * running tasks. loadData adds to the waiting deque and trySubmitTask hands the newest waiting
 * task over whenever the loader has fewer tasks than the strategy's thread count. LoadProxy wraps
 * the caller's proxy so that each finished load first removes its task from both deques and
 * submits the next one, then forwards the result. Tasks compare by key alone, so asking again for
 * a key moves it to the newest end. Under cancel strategy 2, the waiting deque is capped and a
 * running task past its age limit is abandoned to free a slot.
 */
package com.bytedance.services.detail.api.preload.preloader;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.detail.api.preload.IArticleDetailPreloadService;
import com.bytedance.services.detail.api.preload.strategy.LoadStrategy;
import com.ss.android.common.load.AsyncLoader;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingDeque;

public class PreloadDataLoader<K, T, E, R> {

    /**
     * Read once at construction, so strategy changes made later do not reach an existing loader.
     */
    private LoadStrategy mLoadStrategy;
    private AsyncLoader<K, T, E, Void, R> mAsyncLoader;
    private LoadProxy mLoaderProxy;
    /**
     * 存储正在执行的任务列表
     */
    private LinkedBlockingDeque<Task> mRunningTask;

    /**
     * 存储等待执行的任务列表
     */
    private LinkedBlockingDeque<Task> mInQueueTask;

    private OnTaskCancelListener<K> mOnTaskCancelListener;


    public PreloadDataLoader(AsyncLoader.LoaderProxy<K, T, E, Void, R> loaderProxy) {
        mLoadStrategy = ServiceManager.getService(IArticleDetailPreloadService.class)
                .getPreLoadStrategy();
        mLoaderProxy = new LoadProxy(loaderProxy);
        // The thread count passed here is the same limit that trySubmitTask compares against.
        mAsyncLoader = new AsyncLoader<>(32, mLoadStrategy.mPreloadThreadCount, mLoaderProxy);
        mInQueueTask = new LinkedBlockingDeque<Task>();
        mRunningTask = new LinkedBlockingDeque<Task>();


    }

    class LoadProxy implements AsyncLoader.LoaderProxy<K, T, E, Void, R> {


        private AsyncLoader.LoaderProxy<K, T, E, Void, R> mLoaderProxy;

        LoadProxy(@NonNull AsyncLoader.LoaderProxy<K, T, E, Void, R> loaderProxy) {
            mLoaderProxy = loaderProxy;
        }

        @Override
        public R doInBackground(K key, T param, E extra) {
            return mLoaderProxy.doInBackground(key, param, extra);
        }

        @Override
        public void onLoaded(K key, T param, E extra, Void unused, R r) {
            PreloadDataLoader.this.onTaskEnd(key);
            mLoaderProxy.onLoaded(key, param, extra, unused, r);
        }
    }

    /**
     * A key-only probe Task is enough for removal because equality uses the key alone.
     */
    private void onTaskEnd(K key) {
        synchronized (this) {
            Task task = new Task(key);
            mRunningTask.remove(task);
            mInQueueTask.remove(task);
        }
        // Runs outside the lock, and only after the finished task has left both deques, so the
        // freed slot is visible.
        trySubmitTask();

    }

    public void loadData(K key, T param, E extra) {
        synchronized (this) {
            Task task = new Task(key, param, extra);
            // Dropping an existing task with the same key first lets the new one replace its
            // param, extra and start time and move to the newest end.
            mInQueueTask.remove(task);
            // Example: cap 3 with waiting [a,b,c]; adding d drops a, giving [b,c,d], and d is
            // submitted first.
            if (mLoadStrategy.mCancelStrategy == 2 && mInQueueTask.size() >= mLoadStrategy.mPreloadMaxHoldTaskCount) {
                mInQueueTask.pollFirst();
            }

            mInQueueTask.add(task);
        }
        trySubmitTask();
    }

    private void trySubmitTask() {
        boolean shouldSubmit = false;
        if (mAsyncLoader.getTaskCount() < mLoadStrategy.mPreloadThreadCount) {
            shouldSubmit = true;
        } else if (mLoadStrategy.mCancelStrategy == 2 && !mRunningTask.isEmpty()) {
            // When all threads are busy, a slot is taken only if the oldest running task can be
            // abandoned.
            shouldSubmit = abandonExpiredTask();
        }
        if (shouldSubmit) {
            // Takes from the newest end, so the most recent request runs first.
            Task task = pollLastInQueueTask();
            if (task != null) {
                realSubmitTask(task);
            }
        }

    }

    /**
     * @return true 抛弃了正在运行的过期任务，可以立刻提交新任务
     */
    private boolean abandonExpiredTask() {
        // The head of the running deque is the earliest submitted task still tracked.
        Task firstTask = mRunningTask.peekFirst();
        if (firstTask != null) {
            // Example: with a limit of 5000 ms, a task started 6000 ms ago is expired and
            // cancelled.
            boolean isExpire = (System.currentTimeMillis() - firstTask.startTime) > mLoadStrategy.mMaxDurationToAbandon;
            if (isExpire) {
                synchronized (this) {
                    mRunningTask.remove(firstTask);
                }
                mAsyncLoader.cancelTask(firstTask.key, null, true);
                if (mOnTaskCancelListener != null) {
                    mOnTaskCancelListener.onTaskCanceled(firstTask.key);
                }
                return true;
            }
        }
        return false;
    }

    private void realSubmitTask(Task realTask) {
        if (realTask != null) {
            mAsyncLoader.loadData(realTask.key, realTask.param, realTask.extra, null);
        }
    }

    @Nullable
    private Task pollLastInQueueTask() {
        synchronized (this) {
            Task last = mInQueueTask.pollLast();
            if (last != null) {
                mRunningTask.add(last);
            }
            return last;
        }
    }

    public void cancelTask(K key) {
        // The task is removed first, which can submit another waiting task before the cancel
        // reaches the AsyncLoader.
        onTaskEnd(key);  // 这里  数据被清除， 会触发多提交队列任务的功能。
        mAsyncLoader.cancelTask(key, null, true);
        if (mOnTaskCancelListener != null) {
            mOnTaskCancelListener.onTaskCanceled(key);
        }
    }

    public boolean isInQueue(K key) {
        boolean inQueue = false;
        // The AsyncLoader is asked only for String keys; other key types rely on the waiting deque
        // alone.
        if (key instanceof String) {
            inQueue = mAsyncLoader.isInQueue((String) key);
        }
        return inQueue || mInQueueTask.contains(new Task(key));
    }

    public void setOnCancelListener(OnTaskCancelListener<K> cancelListener) {
        this.mOnTaskCancelListener = cancelListener;
    }


    /**
     * Answers from the AsyncLoader only, and always gives false for keys that are not Strings.
     */
    public boolean isRunning(K key) {
        boolean isRunning = false;
        if (key instanceof String) {
            isRunning = mAsyncLoader.isInQueue((String) key);
        }
        return isRunning;
    }

    /**
     * Clears both deques after stopping, so tasks still waiting are dropped, not resubmitted.
     */
    public void stop() {
        mAsyncLoader.stop();
        mInQueueTask.clear();
        mRunningTask.clear();
    }

    public void resume() {
        mAsyncLoader.resume();
    }

    public void pause() {
        mAsyncLoader.pause();
    }

    /**
     * A load request with its key, parameters and the time it was created, used as the running-age
     * reference for abandoning.
     */
    class Task {

        K key;
        T param;
        E extra;
        long startTime;

        Task(K key, T param, E extra) {
            this.key = key;
            this.param = param;
            this.extra = extra;
            startTime = System.currentTimeMillis();
        }

        /**
         * Builds a probe for lookups and removal; its startTime stays 0.
         */
        Task(K key) {
            this.key = key;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Task task = (Task) o;
            // The key must not be null, or equals throws.
            return key.equals(task.key);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(new Object[]{key});
        }

        @Override
        public String toString() {
            return "Task{" +
                    "key=" + key +
                    ", param=" + param +
                    ", extra=" + extra +
                    ", startTime=" + startTime +
                    '}' + "\n";
        }
    }


    public interface OnTaskCancelListener<K> {
        void onTaskCanceled(K key);
    }
}

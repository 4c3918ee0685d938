// Stand-in for the common lib's async loader: queues keyed loads (at most maxQueue waiting, the
// oldest dropped past that), runs the proxy's doInBackground for up to threadCount of them at a
// time on a thread pool and hands each result to onLoaded on the main thread; a key already queued
// or loading is not loaded twice. pause() holds the queue, resume() lets it go on, cancelTask drops
// a key's load and stop() drops them all.
package com.ss.android.common.load;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncLoader<K, P1, P2, P3, R> {
    public interface LoaderProxy<K, P1, P2, P3, R> {
        R doInBackground(K key, P1 param1, P2 param2);

        void onLoaded(K key, P1 param1, P2 param2, P3 param3, R result);
    }

    private final LoaderProxy<K, P1, P2, P3, R> mProxy;
    private final int mMaxQueue;
    private final int mThreadCount;
    private final ExecutorService mExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<Request> mPending = new ArrayDeque<>();
    private final Set<K> mRunning = new HashSet<>();
    private boolean mPaused;
    private boolean mStopped;

    private class Request {
        final K key;
        final P1 param1;
        final P2 param2;
        final P3 param3;

        Request(K key, P1 param1, P2 param2, P3 param3) {
            this.key = key;
            this.param1 = param1;
            this.param2 = param2;
            this.param3 = param3;
        }
    }

    public AsyncLoader(int maxQueue, int threadCount, LoaderProxy<K, P1, P2, P3, R> proxy) {
        mProxy = proxy;
        mMaxQueue = Math.max(1, maxQueue);
        mThreadCount = Math.max(1, threadCount);
        mExecutor = Executors.newFixedThreadPool(mThreadCount);
    }

    public void loadData(K key, P1 param1, P2 param2, P3 param3) {
        synchronized (this) {
            if (mStopped || mRunning.contains(key) || findPending(key) != null) {
                return;
            }
            if (mPending.size() >= mMaxQueue) {
                mPending.pollFirst();
            }
            mPending.add(new Request(key, param1, param2, param3));
        }
        schedule();
    }

    private Request findPending(Object key) {
        for (Request request : mPending) {
            if (request.key.equals(key)) {
                return request;
            }
        }
        return null;
    }

    private void schedule() {
        while (true) {
            final Request request;
            synchronized (this) {
                if (mPaused || mStopped || mRunning.size() >= mThreadCount || mPending.isEmpty()) {
                    return;
                }
                request = mPending.pollFirst();
                mRunning.add(request.key);
            }
            mExecutor.execute(() -> {
                R result = null;
                try {
                    result = mProxy.doInBackground(request.key, request.param1, request.param2);
                } finally {
                    final R loaded = result;
                    mMainHandler.post(() -> {
                        boolean deliver;
                        synchronized (AsyncLoader.this) {
                            deliver = mRunning.remove(request.key);
                        }
                        if (deliver) {
                            mProxy.onLoaded(request.key, request.param1, request.param2, request.param3, loaded);
                        }
                        schedule();
                    });
                }
            });
        }
    }

    /** Loads waiting or running. */
    public synchronized int getTaskCount() {
        return mPending.size() + mRunning.size();
    }

    public synchronized boolean isInQueue(String key) {
        return mRunning.contains(key) || findPending(key) != null;
    }

    /** Drops the key's waiting load; a running one finishes without calling onLoaded. */
    public void cancelTask(K key, P1 param1, boolean removeRunning) {
        synchronized (this) {
            Iterator<Request> it = mPending.iterator();
            while (it.hasNext()) {
                if (it.next().key.equals(key)) {
                    it.remove();
                }
            }
            if (removeRunning) {
                mRunning.remove(key);
            }
        }
        schedule();
    }

    public void pause() {
        synchronized (this) {
            mPaused = true;
        }
    }

    public void resume() {
        synchronized (this) {
            mPaused = false;
        }
        schedule();
    }

    public synchronized void stop() {
        mStopped = true;
        mPending.clear();
        mRunning.clear();
        mExecutor.shutdown();
    }
}

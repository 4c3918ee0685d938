// Stand-in for the common lib's async loader: runs the proxy's doInBackground on a small thread
// pool and hands the result to onLoaded on the main thread; a key already loading is not loaded twice.
package com.ss.android.common.load;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncLoader<K, P1, P2, P3, R> {
    public interface LoaderProxy<K, P1, P2, P3, R> {
        R doInBackground(K key, P1 param1, P2 param2);

        void onLoaded(K key, P1 param1, P2 param2, P3 param3, R result);
    }

    private final LoaderProxy<K, P1, P2, P3, R> mProxy;
    private final ExecutorService mExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Set<K> mLoading = new HashSet<>();

    public AsyncLoader(int maxQueue, int threadCount, LoaderProxy<K, P1, P2, P3, R> proxy) {
        mProxy = proxy;
        mExecutor = Executors.newFixedThreadPool(Math.max(1, threadCount));
    }

    public void loadData(final K key, final P1 param1, final P2 param2, final P3 param3) {
        synchronized (mLoading) {
            if (!mLoading.add(key)) {
                return;
            }
        }
        mExecutor.execute(() -> {
            final R result = mProxy.doInBackground(key, param1, param2);
            mMainHandler.post(() -> {
                synchronized (mLoading) {
                    mLoading.remove(key);
                }
                mProxy.onLoaded(key, param1, param2, param3, result);
            });
        });
    }
}

/*
 * Fans location results and errors out to registered listeners and always invokes them on the
 * Android main thread. Each dispatch method checks the current thread. Off the main thread it
 * posts the notification to the main-thread executor from AppExecutors; on the main thread it
 * notifies the listeners directly.
 */
package com.bytedance.api.location.a;

import android.os.Looper;

import com.bytedance.api.location.ByteLocationListener;
import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.exception.BDLocationException;
import com.bytedance.bdlocation.log.Logger;
import com.bytedance.bdlocation.thread.AppExecutors;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ByteLocationListenerWrapper {
    /**
     * Copy-on-write, so a notify loop keeps iterating its own snapshot even if listeners are added
     * or cleared from another thread meanwhile.
     */
    private List<ByteLocationListener> listeners = new CopyOnWriteArrayList<>();
    private AppExecutors executors;

    public ByteLocationListenerWrapper(AppExecutors executors) {
        this.executors = executors;
    }

    /**
     * A listener already present, as judged by equals, is not added again, so registering it twice
     * still delivers each event once.
     */
    public void addListener(ByteLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void clearListeners() {
        listeners.clear();
    }

    /**
     * On the main thread, listeners run before this method returns; from any other thread it
     * returns at once and delivery happens later on the main thread.
     */
    public void dispatchLocation(final BDLocation location) {
        if (!isMainThread()) {
            executors.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    postLocationToMain(location);
                }
            });
        } else {
            notifyLocationChanged(location);
        }
    }

    private void postLocationToMain(BDLocation location) {
        notifyLocationChanged(location);
    }

    private void notifyLocationChanged(BDLocation location) {
        Logger.i("ByteLocationListenerWrapper: handleLocationChanged() is executed.");

        for (ByteLocationListener listener : listeners) {
            listener.onLocationChanged(location);
        }
    }

    public void dispatchError(final BDLocationException e) {
        if (!isMainThread()) {
            executors.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    postErrorToMain(e);
                }
            });
        } else {
            notifyError(e);
        }
    }

    private void postErrorToMain(BDLocationException e) {
        notifyError(e);
    }

    private void notifyError(BDLocationException e) {
        Logger.i("ByteLocationListenerWrapper: handleLocationFailed()!");

        for (ByteLocationListener listener : listeners) {
            listener.onError(e);
        }
    }

    /**
     * Compares thread identity with the main Looper's thread, so a background thread with its own
     * Looper still counts as off the main thread.
     */
    private boolean isMainThread() {
        Thread currentThread = Thread.currentThread();
        Looper mainLooper = Looper.getMainLooper();
        Thread mainThread = mainLooper.getThread();
        return currentThread == mainThread;
    }
}

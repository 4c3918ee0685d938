package com.alvabex.utility.monitor;

import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GcMonitor {
    /**
     * Held only weakly, so a collection triggers this finalizer; each run installs a new watcher
     * to catch the next GC.
     */
    final static class GcWatcher {
        @Override
        protected void finalize() throws Throwable {
            sLastGcTime = SystemClock.uptimeMillis();
            synchronized (sGcWatchers) {
                sGcWatcher = new WeakReference<GcWatcher>(new GcWatcher());
                // Callbacks run on the finalizer thread over a snapshot of the list, so one may
                // add or remove a watcher; an exception from one does not stop the others.
                for (Runnable r : sGcWatchers.toArray(new Runnable[0])) {
                    if (r != null) {
                        try {
                            r.run();
                        } catch (Throwable t) {
                            // keep running the remaining callbacks
                        }
                    }
                }
            }
        }
    }

    final static ArrayList<Runnable> sGcWatchers = new ArrayList<>();

    static WeakReference<GcWatcher> sGcWatcher = new WeakReference<GcWatcher>(new GcWatcher());
    static long sLastGcTime = 0;

    // 添加gc后的回调
    public static void addGcWatcher(Runnable watcher) {
        synchronized (sGcWatchers) {
            if (watcher != null) {
                sGcWatchers.add(watcher);
            }
        }
    }

    public static void removeGcWatcher(Runnable watcher) {
        synchronized (sGcWatchers) {
            sGcWatchers.remove(watcher);
        }
    }

    // 获取最后一次gc的时间点
    public static long getLastGcTime() {
        // Uptime in milliseconds; 0 until a GC has been observed.
        return sLastGcTime;
    }

    /**
     * 仅用于触发类加载，无实际操作
     */
    public static void loadClass(){}

}

/*
 * Lazily creates and shares one Gson instance, and drops it when memory runs high. The static
 * initializer registers a runnable with GcMonitor that clears the instance when used heap exceeds
 * three quarters of the maximum heap. The next getGson call then builds a fresh instance.
 */
package com.alvabex.utility;

import com.google.gson.Gson;
import com.alvabex.utility.monitor.GcMonitor;

public class GsonManager {
    private static Gson sGson;
    private static Runnable sGcMonitorRunnable = new Runnable() {
        public void run() {
            Runtime runtime = Runtime.getRuntime();
            // Example: with a 256 MB maximum heap, clearing happens once more than 192 MB is in
            // use.
            if (runtime.totalMemory() - runtime.freeMemory() > (runtime.maxMemory() * 3) / 4) {
                GsonManager.clear();
            }
        }
    };

    static {
        GcMonitor.addGcWatcher(sGcMonitorRunnable);
    }

    private GsonManager() {
    }

    public static synchronized Gson getGson() {
        Gson gson;
        synchronized (GsonManager.class) {
            if (sGson == null) {
                sGson = new Gson();
            }
            gson = sGson;
        }
        return gson;
    }

    public static synchronized void clear() {
        synchronized (GsonManager.class) {
            sGson = null;
        }
    }
}

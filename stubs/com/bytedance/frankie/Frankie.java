// Stand-in for the hot-patch SDK: init(config) sets it up with the app's config and
// setRequestInterval the least time between two patch-list requests. Patches come from a patch
// server, and none exists here, so loading the remote patch finds nothing to apply; a load asked
// for within the interval of the last one is not made.
package com.bytedance.frankie;

import android.app.Application;
import android.os.SystemClock;

public class Frankie {
    private static final Frankie INSTANCE = new Frankie();
    private IFrankieConfig config;
    private long requestInterval;
    private long lastRequest = -1;
    private int loadRequests;

    public static Frankie getInstance() {
        return INSTANCE;
    }

    public synchronized void init(IFrankieConfig frankieConfig) {
        this.config = frankieConfig;
    }

    public synchronized void setRequestInterval(long intervalMillis) {
        this.requestInterval = intervalMillis;
    }

    public synchronized IFrankieConfig getFrankieConfig() {
        return config;
    }

    public synchronized Application getApplication() {
        return config == null ? null : config.getApplication();
    }

    public synchronized void loadRemotePatch() {
        long now = SystemClock.elapsedRealtime();
        if (lastRequest >= 0 && now - lastRequest < requestInterval) {
            return;
        }
        lastRequest = now;
        loadRequests++;
    }
}

// Stand-in for the hybrid-page monitor SDK's entry: init(application) starts it. No monitor server
// exists here; it only keeps the application it was started with.
package com.bytedance.android.monitor;

import android.app.Application;

public class HybridMonitor {
    private static final HybridMonitor INSTANCE = new HybridMonitor();
    private Application application;

    public static HybridMonitor getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public boolean isStarted() {
        return application != null;
    }
}

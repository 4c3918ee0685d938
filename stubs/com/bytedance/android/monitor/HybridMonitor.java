// Stand-in for the hybrid-page monitor SDK's entry: init(application) starts it. No monitor server
// exists here; it keeps the application it was started with and logs the custom events reported.
package com.bytedance.android.monitor;

import android.app.Application;
import android.util.Log;

import com.bytedance.android.monitor.entity.CustomInfo;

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

    public void customReport(CustomInfo info) {
        Log.d("HybridMonitor", "custom " + info);
    }
}

// Stand-in for the web view monitor SDK's default report sink under its shrunk name: writes each
// event (and each service status with monitorStatusAndDuration) to the log (no monitoring server is reached from here).
package com.bytedance.android.monitor.webview;

import android.util.Log;

public class h implements a_2 {
    @Override
    public void report(String event, String url) {
        Log.d("WebViewMonitor", event + " " + (url == null ? "" : url));
    }

    public void monitorStatusAndDuration(String service, int monitorScene, org.json.JSONObject serviceInfo, org.json.JSONObject status) {
        Log.d("WebViewMonitor", service + " " + monitorScene + " " + serviceInfo + " " + status);
    }
}

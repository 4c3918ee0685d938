// Stand-in for the web view monitor SDK's default report sink under its shrunk name: writes each
// event to the log (no monitoring server is reached from here).
package com.bytedance.android.monitor.webview;

import android.util.Log;

public class h implements a_2 {
    @Override
    public void report(String event, String url) {
        Log.d("WebViewMonitor", event + " " + (url == null ? "" : url));
    }
}

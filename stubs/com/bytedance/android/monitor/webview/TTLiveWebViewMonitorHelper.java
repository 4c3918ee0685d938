// Stand-in for the web-view monitor SDK's helper under its readable name: the same helper as its
// shrunk name i.
package com.bytedance.android.monitor.webview;

public final class TTLiveWebViewMonitorHelper {

    private TTLiveWebViewMonitorHelper() {
    }

    public static ITTLiveWebViewMonitorHelper getInstance() {
        return i.a();
    }
}

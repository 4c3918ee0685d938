// Stand-in for the web-view monitor SDK's report contract: where a watched page's service events go.
package com.bytedance.android.monitor.webview;

import org.json.JSONObject;

public interface ITTLiveWebViewMonitor {
    void monitorStatusAndDuration(String service, int code, JSONObject data, JSONObject extra);
}

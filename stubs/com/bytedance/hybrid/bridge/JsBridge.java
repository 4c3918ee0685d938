// Stand-in for the hybrid JS bridge SDK's event sender: posts a named event with its data to the
// page.
package com.bytedance.hybrid.bridge;

import android.webkit.WebView;

import com.google.gson.JsonElement;

public class JsBridge {
    public static void sendEvent(WebView webView, String event, JsonElement data) {
        BridgeHost.sendEvent(webView, event, data);
    }
}

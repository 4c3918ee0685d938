// Stand-in for the web-view SDK's template helpers: logs through the SDK's logger, and sends an
// event to the template page through the hybrid JS bridge (window.JSBridge._handleMessageFromApp).
package com.bytedance.bytewebview.template;

import android.webkit.WebView;

import com.bytedance.bytewebview.logger.BwLogger;
import com.bytedance.hybrid.bridge.BridgeHost;
import com.google.gson.JsonParser;

import org.json.JSONObject;

class TemplateUtils {

    static void logD(String tag, String msg) {
        BwLogger.d(tag, msg);
    }

    static void logW(String tag, String msg) {
        BwLogger.w(tag, msg);
    }

    static void sendJsMessage(String event, JSONObject params, WebView webView) {
        BridgeHost.sendEvent(webView, event, JsonParser.parseString(params.toString()));
    }
}

// Stand-in for the hybrid JS bridge SDK's host helpers: finds the activity of a bridge view and
// sends events to the page as calls of window.JSBridge._handleMessageFromApp.
package com.bytedance.hybrid.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class BridgeHost {

    public static Activity getHostActivity(View view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void sendEvent(WebView webView, String event, JsonElement data) {
        if (webView == null) {
            return;
        }
        JsonObject message = new JsonObject();
        message.addProperty("__msg_type", "event");
        message.addProperty("__event_id", event);
        if (data != null) {
            message.add("__params", data);
        }
        send(webView, message);
    }

    static void send(WebView webView, JsonObject message) {
        String script = "javascript:window.JSBridge && window.JSBridge._handleMessageFromApp(" + message + ")";
        webView.post(() -> webView.evaluateJavascript(script, null));
    }
}

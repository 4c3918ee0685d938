// Stand-in for the hybrid JS bridge SDK's web view glue: pages call
// window.__bridge.call(JSON.stringify({func, params, __callback_id})) (or load
// bytedance://dispatch_message/?message=<json>); the call goes to the registered method and its
// result comes back through window.JSBridge._handleMessageFromApp.
package com.bytedance.hybrid.bridge.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bytedance.hybrid.bridge.BridgeRegistry;
import com.bytedance.hybrid.bridge.methods.PublicBridgeMethod;
import com.bytedance.hybrid.bridge.models.BridgeResult;
import com.bytedance.hybrid.bridge.spec.IBridgeContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;

public class WebViewBridgeDelegate {
    static final String SCHEME = "bytedance";
    static final String HOST = "dispatch_message";

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    public static void delegate(Activity activity, WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void call(String message) {
                webView.post(() -> dispatch(webView, message));
            }
        }, "__bridge");
    }

    public static boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (!SCHEME.equals(uri.getScheme()) || !HOST.equals(uri.getHost())) {
            return false;
        }
        String message = uri.getQueryParameter("message");
        if (message != null) {
            dispatch(webView, message);
        }
        return true;
    }

    /**
     * Runs one page call; its answer (returned at once, or later through the context) goes back to
     * the page as the callback of the call's __callback_id. The name called is handed to the
     * handler in params "func_name", as one handler may serve several names.
     */
    public static void dispatch(WebView webView, String message) {
        JsonObject call = JsonParser.parseString(message).getAsJsonObject();
        String func = call.has("func") ? call.get("func").getAsString() : null;
        JsonObject params = call.has("params") && call.get("params").isJsonObject()
                ? call.getAsJsonObject("params") : new JsonObject();
        if (func != null && !params.has("func_name")) {
            params.addProperty("func_name", func);
        }
        com.bytedance.hybrid.bridge.d.b context = new com.bytedance.hybrid.bridge.d.b() {
            @Override
            public WebView getView() {
                return webView;
            }

            @Override
            public WebView a() {
                return webView;
            }

            @Override
            public void a(BridgeResult result) {
                reply(webView, call, result);
            }
        };
        PublicBridgeMethod method = func == null ? null : BridgeRegistry.getInstance().find(func);
        if (method == null) {
            reply(webView, call, BridgeResult.createBridgeResult(0, "no such method: " + func, null));
            return;
        }
        Observable<BridgeResult> answer = method.call(context, params);
        if (answer != null) {
            answer.subscribe(result -> reply(webView, call, result),
                    error -> reply(webView, call, BridgeResult.createBridgeResult(0, String.valueOf(error), null)));
        }
    }

    static void reply(WebView webView, JsonObject call, BridgeResult result) {
        if (result != null && call.has("__callback_id")) {
            JsonObject reply = new JsonObject();
            reply.addProperty("__msg_type", "callback");
            reply.add("__callback_id", call.get("__callback_id"));
            reply.add("__params", result.toJson());
            String script = "javascript:window.JSBridge && window.JSBridge._handleMessageFromApp(" + reply + ")";
            webView.evaluateJavascript(script, null);
        }
    }
}

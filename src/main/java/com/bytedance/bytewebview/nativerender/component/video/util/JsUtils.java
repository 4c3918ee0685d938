/*
 * Sends results and events from native code into the page's JavaScript. Each method posts a task
 * to the main handler, and that task builds a JSON payload and loads it into the given WebView as
 * a javascript: URL. invokeHandler answers a callback id through
 * window.NativeComponentsBridge._handleMessageFromObjC. publishNativeTagAction raises a
 * nativeTagAction event for one component id through window.onBDNativeEvent. Both methods return
 * at once, the WebView is touched only inside the posted task on the main thread, and a null
 * WebView makes that task load nothing.
 */
package com.bytedance.bytewebview.nativerender.component.video.util;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import com.bytedance.bytewebview.nativerender.NativeRender;
import com.growingio.android.sdk.agent.VdsAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class JsUtils {

    /**
     * Wraps msg under responseData with callbackId as responseId. The outer try covers only
     * posting the task; exceptions inside run are not caught here.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void invokeHandler(final WebView webView,
                                     final String callbackId, final JSONObject msg) {
        try {
            NativeRender.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = new JSONObject();
                    // If a put fails, the stack trace is printed and the partly built object is
                    // still sent.
                    try {
                        jsonObject.put("responseId", callbackId);
                        jsonObject.put("responseData", msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (webView != null) {
                        // escape the JSON text for the single-quoted JS string literal
                        String json = jsonObject.toString().replace("\\", "\\\\").replace("'", "\\'");
                        // Uri.encode percent-encodes the whole script, so characters such as %, #
                        // or spaces travel as URL-safe text inside the javascript: URL.
                        String loadUrl = "javascript:" + Uri.encode
                                ("window.NativeComponentsBridge._handleMessageFromObjC('" + json + "')");
                        webView.loadUrl(loadUrl);
                        // When VdsAgent.isRightClass accepts the WebView loadUrl signature, the
                        // same URL is also handed to VdsAgent.loadUrl with the WebView.
                        if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                                "android/webkit/WebView")) {
                            VdsAgent.loadUrl((View) webView, loadUrl);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike invokeHandler, the JSON is spliced in as an object literal rather than a quoted
     * string, so no escaping is needed. For id 3 and action play, the script is
     * window.onBDNativeEvent('nativeTagAction',{...}) with id, action and params keys. A
     * JSONException skips loading entirely.
     */
    public static void publishNativeTagAction(final WebView webView, final int id, final String action, final JSONObject param) {
        NativeRender.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", id);
                        jsonObject.put("action", action);
                        // A null param leaves the params key out of the object.
                        jsonObject.put("params", param);
                        String loadUrl = "javascript:" + Uri.encode
                                ("window.onBDNativeEvent('nativeTagAction'," + jsonObject.toString() + ")");
                        webView.loadUrl(loadUrl);
                        if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                                "android/webkit/WebView")) {
                            VdsAgent.loadUrl((View) webView, loadUrl);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}

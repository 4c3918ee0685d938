/*
 * Loads URLs into a platform WebView after choosing headers and a load path. The Referer overload
 * builds a header map for the map overload. That overload may rewrite network URLs through
 * AppConfig, then loads with the headers or, when there are none, falls to loadUrl and the IMPL
 * chosen once at class load. After each real load, VdsAgent.loadUrl runs with the same arguments,
 * but only when VdsAgent.isRightClass accepts the WebView method descriptor.
 */
package com.bytedance.bridge.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.ttnet.config.AppConfig;
import com.growingio.android.sdk.agent.VdsAgent;
import com.ss.android.common.AppConsts;
import com.ss.android.newmedia.webview.SSWebView;

import java.util.HashMap;
import java.util.Map;

public class LoadUrlUtils {

    /**
     * Set once in the static block from SDK_INT: a KitKatImpl on API 19 and up, else a BaseImpl,
     * so no call checks the version again.
     */
    static BaseImpl IMPL;
    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            IMPL = new KitKatImpl();
        } else {
            IMPL = new BaseImpl();
        }
    }

    public static void loadWebViewUrl(String url, WebView webView) {
        loadWebViewUrl(url, webView, null, true);
    }

    public static void loadWebViewUrl(String url, WebView webView, String referer, boolean useCommonHeaders) {
        if (webView == null || StringUtils.isEmpty(url)) {
            return;
        }
        boolean isHttpUrl = URLUtil.isNetworkUrl(url);
        // Only http(s) URLs get a default Referer, and only when useCommonHeaders is set and none
        // was passed; a caller's own Referer is kept.
        if (isHttpUrl && useCommonHeaders && StringUtils.isEmpty(referer)) {
            referer = AppConsts.http_refer;
        }

        if (!isHttpUrl && !StringUtils.isEmpty(referer)) {
            referer = null;
        }

        Map<String, String> extraHeaders = new HashMap<>();
        if (!StringUtils.isEmpty(referer)) {
            extraHeaders.put("Referer", referer);
        }

        loadWebViewUrl(url, webView, extraHeaders);
    }

    public static void loadWebViewUrl(String url, WebView webView, Map<String, String> extraHeaders) {
        if (webView == null || StringUtils.isEmpty(url)) {
            return;
        }
        boolean isHttpUrl = URLUtil.isNetworkUrl(url);
        Context context = webView.getContext();
        // SSWebView instances skip the AppConfig URL filter; other views also need a non-null
        // Context to get the AppConfig instance.
        if (!(webView instanceof SSWebView) && isHttpUrl && context != null) {
            AppConfig appConfig = AppConfig.getInstance(context);
            url = appConfig.filterUrlOnUIThread(url);
        }

        // A null or empty map routes to loadUrl(WebView, String), so only this path can send
        // javascript: URLs to evaluateJavascript.
        if (extraHeaders != null && !extraHeaders.isEmpty()) {
            webView.loadUrl(url, extraHeaders);
            if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;Ljava/util/Map;)V",
                    "android/webkit/WebView")) {
                VdsAgent.loadUrl((View) webView, url, extraHeaders);
            }
        } else {
            loadUrl(webView, url);
        }
    }

    public static void loadUrl(WebView webView, String url) {
        IMPL.loadUrl(webView, url);
    }

    /**
     * Every Throwable from the load or the VdsAgent call is swallowed, so callers get no failure
     * signal.
     */
    private static class BaseImpl {
        public void loadUrl(WebView webview, String url) {
            if (webview == null)return;
            try {
                webview.loadUrl(url);
                if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                        "android/webkit/WebView")) {
                    VdsAgent.loadUrl((View) webview, url);
                }
            } catch (Throwable throwable) {

            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static class KitKatImpl extends BaseImpl {

        @Override
        public void loadUrl(WebView webview, String url) {
            if (webview == null) {
                return;
            }
            boolean isDone = false;
            // A javascript: URL is evaluated with no result callback; if evaluateJavascript
            // throws, isDone stays false and the same string goes to loadUrl below.
            if (url != null && url.startsWith("javascript:")) {
                try {
                    webview.evaluateJavascript(url, null);
                    isDone = true;
                } catch (Throwable throwable) {
                    boolean isIllegalState = throwable instanceof IllegalStateException;
                }
            }

            if (!isDone) {
                try {
                    webview.loadUrl(url);
                    if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                            "android/webkit/WebView")) {
                        VdsAgent.loadUrl((View) webview, url);
                    }
                } catch (Throwable throwable) {
                    // ignore
                }
            }
        }
    }
}

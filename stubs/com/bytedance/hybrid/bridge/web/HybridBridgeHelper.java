// Stand-in for the hybrid JS bridge SDK's web view glue under the name the plain browser calls; the
// work is WebViewBridgeDelegate's.
package com.bytedance.hybrid.bridge.web;

import android.app.Activity;
import android.webkit.WebView;

public class HybridBridgeHelper {
    public static void attach(Activity activity, WebView webView) {
        WebViewBridgeDelegate.delegate(activity, webView);
    }

    public static boolean handleUrl(WebView webView, String url) {
        return WebViewBridgeDelegate.shouldOverrideUrlLoading(webView, url);
    }
}

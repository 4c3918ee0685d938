// Stand-in for the hybrid JS bridge SDK's web view glue under the name the notice page calls; the
// work is WebViewBridgeDelegate's.
package com.bytedance.hybrid.bridge.web;

import android.app.Activity;
import android.webkit.WebView;

public class WebBridge {
    public static void register(Activity activity, WebView webView) {
        WebViewBridgeDelegate.delegate(activity, webView);
    }
}

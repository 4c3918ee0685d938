// Stand-in for the web-view hook library: it wraps a page client to catch renderer crashes. Here
// the client is used as it is, and a gone renderer's view is destroyed and the crash counted as handled.
package com.example.webviewclient_hook_library;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewHookHelper {
    public static WebViewClient hook(WebViewClient client) {
        return client;
    }

    public static boolean handleRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        if (view != null) {
            view.destroy();
        }
        return true;
    }
}

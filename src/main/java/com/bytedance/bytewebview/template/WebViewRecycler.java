/*
 * Resets a WebView handed back by TemplateManager.release so it holds no page and, where possible,
 * is tied to the application context.
 */
package com.bytedance.bytewebview.template;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.webkit.WebView;

class WebViewRecycler {
    void recycle(String scopeKey, WebView webView) {
        if (webView != null) {
            // Loading stops first, then the context is swapped, then about:blank clears the page.
            webView.stopLoading();
            resetContext(webView, webView.getContext().getApplicationContext());
            webView.loadUrl("about:blank");

        }
    }

    private void resetContext(WebView webView, Context context) {
        if(context == null) {
            return;
        }
        Context webViewContext = webView.getContext();
        // Only a MutableContextWrapper can have its base swapped; other contexts stay as they are.
        if(webViewContext instanceof MutableContextWrapper){
            ((MutableContextWrapper) webViewContext).setBaseContext(context);
        }
    }
}

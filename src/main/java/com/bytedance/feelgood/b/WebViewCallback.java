/*
 * Hooks for a web view host: load errors, URL override and interception decisions, and the
 * finished page title.
 */
package com.bytedance.feelgood.b;

import android.webkit.WebView;

public interface WebViewCallback {
    void onError(int code, String message, String url);

    boolean shouldOverrideUrl(WebView webView, String url);

    boolean interceptUrl(String url);

    void onPageFinished(String title);
}

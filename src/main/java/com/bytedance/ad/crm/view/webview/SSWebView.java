/*
 * WebView subclass with the three usual constructors, so it can be made in code or inflated from a
 * layout, with or without a default style attribute.
 */
package com.bytedance.ad.crm.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view the shell shows its pages in.
 */
public class SSWebView extends WebView {
    public SSWebView(Context context) {
        super(context);
    }

    public SSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SSWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

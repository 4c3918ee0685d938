// Stand-in for the landing-page SDK's WebViewClient wrapper: a bytedance:// link the page loads
// goes to the view's JSB host-method handler; page starts and finishes go to the tracker; every
// callback it overrides also reaches the base client the host set.
package com.ss.android.adlpwebview.web;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ss.android.adlpwebview.jsb.JsbHostMethodHandler;

public class AdLpWebViewClientWrapper extends WebViewClient {
    private WebViewClient mBaseClient;
    private AdLpWebViewTracker mTracker;
    private JsbHostMethodHandler mJsbHostMethodHandler;

    void setBaseClient(WebViewClient baseClient) {
        mBaseClient = baseClient;
    }

    void setTracker(AdLpWebViewTracker tracker) {
        mTracker = tracker;
    }

    public void setJsbHostMethodHandler(JsbHostMethodHandler jsbHostMethodHandler) {
        mJsbHostMethodHandler = jsbHostMethodHandler;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (mJsbHostMethodHandler != null && mJsbHostMethodHandler.handleUrl(url)) {
            return true;
        }
        return mBaseClient != null && mBaseClient.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (mTracker != null) {
            mTracker.onPageStarted(url);
        }
        if (mBaseClient != null) {
            mBaseClient.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mTracker != null) {
            mTracker.onPageFinished(url);
        }
        if (mBaseClient != null) {
            mBaseClient.onPageFinished(view, url);
        }
    }
}

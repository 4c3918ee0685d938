/*
 * Reports page, resource and error callbacks to a FormAdWebViewTracker, then defers to the default
 * WebViewClient behavior, so the tracker records timing without changing how pages load. Every
 * override tolerates a null tracker, and the overloads that take request objects also skip
 * reporting when those objects are null. Overrides are marked CallSuper, so subclasses must call
 * up to keep tracking. Both request interception methods return the superclass result, so no
 * resource is replaced here.
 */
package com.ss.android.ad.form;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.support.annotation.CallSuper;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient for form ad detail
 */
public class FormAdWebViewClient extends WebViewClient {
    /**
     * May be null, in which case every callback only delegates to the superclass.
     */
    private final FormAdWebViewTracker mTracker;

    public FormAdWebViewClient(FormAdWebViewTracker tracker) {
        this.mTracker = tracker;
    }

    @CallSuper
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (mTracker != null) {
            mTracker.onPageStarted(url);
        }
        // The tracker is called first, so its timestamp is taken before any default handling runs.
        super.onPageStarted(view, url, favicon);
    }

    @CallSuper
    @Override
    public void onPageFinished(WebView view, String url) {
        if (mTracker != null) {
            mTracker.onPageFinished(url);
        }
        super.onPageFinished(view, url);
    }

    @CallSuper
    @Override
    public void onLoadResource(WebView view, String url) {
        if (mTracker != null) {
            mTracker.onLoadResource(url);
        }
        super.onLoadResource(view, url);
    }

    @CallSuper
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (mTracker != null) {
            mTracker.onRequestResource(url);
        }
        return super.shouldInterceptRequest(view, url);
    }

    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    @CallSuper
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (mTracker != null && request != null) {
            mTracker.onRequestResource(request.getUrl().toString());
        }
        return super.shouldInterceptRequest(view, request);
    }

    @CallSuper
    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        if (mTracker != null) {
            // The legacy error code goes into the tracker's resId parameter.
            mTracker.onReceivedError(failingUrl, errorCode, description);
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @TargetApi(android.os.Build.VERSION_CODES.M)
    @CallSuper
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (mTracker != null && request != null && error != null) {
            // The description is a CharSequence and is turned into a String for the tracker.
            mTracker.onReceivedError(request.getUrl().toString(),
                    error.getErrorCode(), error.getDescription().toString());
        }
        super.onReceivedError(view, request, error);
    }

    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    @CallSuper
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                    WebResourceResponse errorResponse) {
        if (mTracker != null && request != null && errorResponse != null) {
            // Only the URL and HTTP status code are passed on, not the response body or headers.
            mTracker.onReceivedHttpError(request.getUrl().toString(), errorResponse.getStatusCode());
        }
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @CallSuper
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (mTracker != null) {
            // Marks the load as having an SSL error; the default handling that follows cancels the
            // load.
            mTracker.onReceivedSslError(error.getUrl());
        }
        super.onReceivedSslError(view, handler, error);
    }
}

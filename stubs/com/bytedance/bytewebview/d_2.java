// Stand-in for the byte web view SDK's web view client under its shrunk name. The readable
// callbacks hand on to the shrunk ones (a(view, url, favicon) page started, b(view, url) page
// finished, a(view, request, error) and a(view, code, description, url) load errors,
// a(view, request, response) HTTP errors); a link is followed inside the view unless a subclass
// takes it.
package com.bytedance.bytewebview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

public class d_2 {
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        a(view, url, favicon);
    }

    public void onPageFinished(WebView view, String url) {
        b(view, url);
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        a(view, request, error);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        a(view, errorCode, description, failingUrl);
    }

    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        a(view, request, errorResponse);
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    public void a(WebView view, String url, Bitmap favicon) {
    }

    public void b(WebView view, String url) {
    }

    public void a(WebView view, WebResourceRequest request, WebResourceError error) {
    }

    public void a(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void a(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    }
}

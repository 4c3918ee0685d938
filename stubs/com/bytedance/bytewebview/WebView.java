// Stand-in for the byte web view SDK's view (the web engine): a frame holding a framework WebView,
// with the SDK's clients adapted onto it. The shrunk names are the SDK's own members (a(url) load,
// a() reload, b() resume, c() pause, d() destroy, e() go back, f() stop loading, i() clear history,
// b(name) remove a JS interface); the readable names call them, so subclasses that override the
// shrunk ones see every call.
package com.bytedance.bytewebview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.FrameLayout;

import java.util.Map;

public class WebView extends FrameLayout {
    private final android.webkit.WebView webView;
    private d_2 webViewClient;
    private WebChromeClient webChromeClient;
    private boolean enableIntercept;

    public WebView(Context context) {
        this(context, null, 0);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        webView = new android.webkit.WebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public android.webkit.WebView getWebView() {
        return webView;
    }

    public WebSettings getSettings() {
        return new WebSettings(webView.getSettings());
    }

    public void a(String url) {
        webView.loadUrl(url);
    }

    public void a(String url, Map<String, String> headers) {
        webView.loadUrl(url, headers);
    }

    public void a() {
        webView.reload();
    }

    public void b() {
        webView.onResume();
    }

    public void c() {
        webView.onPause();
    }

    public void d() {
        webView.destroy();
    }

    public void e() {
        webView.goBack();
    }

    public void f() {
        webView.stopLoading();
    }

    public void i() {
        webView.clearHistory();
    }

    public void b(String name) {
        webView.removeJavascriptInterface(name);
    }

    public void loadUrl(String url) {
        a(url);
    }

    public void loadUrl(String url, Map<String, String> headers) {
        a(url, headers);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void reload() {
        a();
    }

    public void onResume() {
        b();
    }

    public void onPause() {
        c();
    }

    public void destroy() {
        d();
    }

    public void goBack() {
        e();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public void setEnableIntercept(boolean enableIntercept) {
        this.enableIntercept = enableIntercept;
    }

    public boolean getEnableIntercept() {
        return enableIntercept;
    }

    public d_2 getWebViewClient() {
        return webViewClient;
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public void setWebViewClient(d_2 client) {
        webViewClient = client;
        if (client == null) {
            webView.setWebViewClient(new android.webkit.WebViewClient());
            return;
        }
        WebView host = this;
        webView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(host, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(host, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(host, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(host, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
                client.onReceivedError(host, request, error);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(host, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(android.webkit.WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                client.onReceivedHttpError(host, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, SslErrorHandler handler, SslError error) {
                client.onReceivedSslError(host, handler, error);
            }
        });
    }

    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client;
        if (client == null) {
            webView.setWebChromeClient(null);
            return;
        }
        WebView host = this;
        webView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(host, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(host, title);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return client.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView view, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                return client.onShowFileChooser(host, filePathCallback, new WebChromeClient.FileChooserParams(fileChooserParams));
            }
        });
    }
}

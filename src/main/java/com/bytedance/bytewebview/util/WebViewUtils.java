/*
 * Translates between the platform WebView and the library's own WebView wrapper, and adapts a
 * library WebViewClient into a platform WebViewClient. The adapter overrides each callback to swap
 * the platform view for its wrapping library WebView. It passes every other argument, and any
 * return value, through unchanged, so the library client sees the platform's callbacks on its own
 * types.
 */
package com.bytedance.bytewebview.util;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.ViewParent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.bytedance.bytewebview.WebView;

public class WebViewUtils {
    @Nullable
    public static WebView transformWebView(android.webkit.WebView webView) {
        ViewParent parent = webView.getParent();
        if (parent instanceof WebView) {
            return (WebView) parent;
        }
        return null;
    }

    @Nullable
    public static android.webkit.WebView transformWebView(WebView webView) {
        return webView.getWebView();
    }

    public static WebViewClient transformWebViewClient(final com.bytedance.bytewebview.WebViewClient webViewClient) {
        // Each callback passes the transformed view, so the library client can receive null when
        // the platform view is not a direct child of a library WebView. No override calls its
        // superclass method, so what the library client does replaces the platform default.
        return new WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                webViewClient.onPageStarted(transformWebView(view), url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                webViewClient.onPageFinished(transformWebView(view), url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                webViewClient.onReceivedError(transformWebView(view), errorCode, description, failingUrl);
            }

            // The platform calls this WebResourceRequest form only from API 23, so the int-code
            // form above covers older levels.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(android.webkit.WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                webViewClient.onReceivedError(transformWebView(view), request, error);
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(android.webkit.WebView view, WebResourceRequest request,
                                            WebResourceResponse errorResponse) {
                webViewClient.onReceivedHttpError(transformWebView(view), request, errorResponse);
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, SslErrorHandler handler, SslError error) {
                webViewClient.onReceivedSslError(transformWebView(view), handler, error);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
                return webViewClient.shouldInterceptRequest(transformWebView(view), url);
            }

            // The platform calls this request-based form from API 21; the URL-only form above
            // serves older levels.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, WebResourceRequest
                    request) {
                return webViewClient.shouldInterceptRequest(transformWebView(view), request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return webViewClient.shouldOverrideUrlLoading(transformWebView(view), url);
            }

            // From API 24 the platform calls this request-based form instead of the URL-only one.
            @RequiresApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
                return webViewClient.shouldOverrideUrlLoading(transformWebView(view), request);
            }

            @Override
            public void onLoadResource(android.webkit.WebView view, String url) {
                webViewClient.onLoadResource(transformWebView(view), url);
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onPageCommitVisible(android.webkit.WebView view, String url) {
                webViewClient.onPageCommitVisible(transformWebView(view), url);
            }

            @Override
            public void onTooManyRedirects(android.webkit.WebView view, Message cancelMsg, Message continueMsg) {
                webViewClient.onTooManyRedirects(transformWebView(view), cancelMsg, continueMsg);
            }

            @Override
            public void onFormResubmission(android.webkit.WebView view, Message dontResend, Message resend) {
                webViewClient.onFormResubmission(transformWebView(view), dontResend, resend);
            }

            @Override
            public void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
                webViewClient.doUpdateVisitedHistory(transformWebView(view), url, isReload);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedClientCertRequest(android.webkit.WebView view, ClientCertRequest request) {
                webViewClient.onReceivedClientCertRequest(transformWebView(view), request);
            }

            @Override
            public void onReceivedHttpAuthRequest(android.webkit.WebView view, HttpAuthHandler handler,
                                                  String host, String realm) {
                // The library client supplies or refuses credentials for the auth request through
                // the forwarded handler.
                webViewClient.onReceivedHttpAuthRequest(transformWebView(view), handler, host, realm);
            }

            @Override
            public boolean shouldOverrideKeyEvent(android.webkit.WebView view, KeyEvent event) {
                // A true result claims the key event for the client, so the WebView does not
                // handle it.
                return webViewClient.shouldOverrideKeyEvent(transformWebView(view), event);
            }

            @Override
            public void onUnhandledKeyEvent(android.webkit.WebView view, KeyEvent event) {
                webViewClient.onUnhandledKeyEvent(transformWebView(view), event);
            }

            @Override
            public void onScaleChanged(android.webkit.WebView view, float oldScale, float newScale) {
                webViewClient.onScaleChanged(transformWebView(view), oldScale, newScale);
            }

            @Override
            public void onReceivedLoginRequest(android.webkit.WebView view, String realm, String account, String args) {
                webViewClient.onReceivedLoginRequest(transformWebView(view), realm, account, args);
            }

            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public boolean onRenderProcessGone(android.webkit.WebView view, RenderProcessGoneDetail detail) {
                return webViewClient.onRenderProcessGone(transformWebView(view), detail);
            }

            @RequiresApi(api = Build.VERSION_CODES.O_MR1)
            @Override
            public void onSafeBrowsingHit(android.webkit.WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
                webViewClient.onSafeBrowsingHit(transformWebView(view), request, threatType, callback);
            }

        };
    }
}

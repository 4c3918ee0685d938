/*
 * Forwards the WebViewClient callbacks it overrides to an optional inner client, so the client
 * that handles them can be replaced after the wrapper is installed on a WebView. Each override
 * reads the single field mWrappedClient on every call. When it is set, the arguments and any
 * return value go straight to it. When it is null, most callbacks fall back to the platform
 * default in super. The request-interception and received-error overrides instead return null or
 * do nothing.
 */
package com.bytedance.bytewebview.client;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 适配拦截的WebClientWrapper
 */
public class WebViewClientWrapper extends WebViewClient {
    /**
     * Null is allowed and selects the fallback path in every override below.
     */
    private WebViewClient mWrappedClient;

    /**
     * Starts with no delegate, so until one is set the wrapper acts like a plain WebViewClient,
     * except for the interception and error callbacks.
     */
    public WebViewClientWrapper() {

    }

    public WebViewClientWrapper(@Nullable WebViewClient wrappedClient) {
        mWrappedClient = wrappedClient;
    }

    /**
     * Takes effect at the next callback because every override reads the field afresh. Passing
     * null restores the fallback behaviour.
     */
    public void setWrappedWebViewClient(@Nullable WebViewClient wrappedClient) {
        this.mWrappedClient = wrappedClient;
    }

    @Nullable
    public WebViewClient getWrappedWebViewClient() {
        return mWrappedClient;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The delegate replaces the default rather than running alongside it: super runs only when
        // no delegate is set, and the void callbacks below follow the same pattern.
        if(mWrappedClient != null){
            mWrappedClient.onPageStarted(view, url, favicon);
        }else {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url){
        if(mWrappedClient != null){
            mWrappedClient.onPageFinished(view, url);
        } else {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // A null return tells WebView to load the resource itself, so with no delegate nothing is
        // intercepted.
        if(mWrappedClient != null) {
            return mWrappedClient.shouldInterceptRequest(view,url);
        }
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The platform default of this overload on the delegate calls its String overload, so a
        // delegate that overrides only the String form is still reached here.
        if(mWrappedClient != null) {
            return mWrappedClient.shouldInterceptRequest(view,request);
        }
        return null;
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        // True makes WebView skip its own handling of the key; the delegate's answer is returned
        // unchanged.
        if(mWrappedClient != null) {
            return mWrappedClient.shouldOverrideKeyEvent(view, event);
        }
        return super.shouldOverrideKeyEvent(view, event);
    }

    @RequiresApi(api = Build.VERSION_CODES.O_MR1)
    @Override
    public void onSafeBrowsingHit(WebView view, WebResourceRequest request,
                                  int threatType, SafeBrowsingResponse callback) {
        if(mWrappedClient != null) {
            mWrappedClient.onSafeBrowsingHit(view, request, threatType, callback);
        }else {
            super.onSafeBrowsingHit(view, request, threatType, callback);
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload){
        if(mWrappedClient != null) {
            mWrappedClient.doUpdateVisitedHistory(view, url, isReload);
        } else {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Unlike most callbacks here there is no super fallback, so without a delegate nothing
        // runs for this error.
        if(mWrappedClient != null) {
            mWrappedClient.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // The platform default of this overload on the delegate passes main-frame errors to the
        // legacy overload, so a delegate that overrides only that one still receives them.
        if(mWrappedClient != null) {
            mWrappedClient.onReceivedError(view, request, error);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // The result matters: returning false lets the platform end the app process, so a delegate
        // must return true once it has dealt with the lost renderer.
        if(mWrappedClient != null) {
            return mWrappedClient.onRenderProcessGone(view,detail);
        }else {
            return super.onRenderProcessGone(view, detail);
        }
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm,
                                       String account, String args) {
        if(mWrappedClient != null) {
            mWrappedClient.onReceivedLoginRequest(view, realm, account, args);
        }else{
            super.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                    WebResourceResponse errorResponse) {
        if(mWrappedClient != null) {
            mWrappedClient.onReceivedHttpError(view, request, errorResponse);
        } else {
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if(mWrappedClient != null) {
            mWrappedClient.onScaleChanged(view, oldScale, newScale);
        } else {
            super.onScaleChanged(view, oldScale, newScale);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // True cancels the navigation and false lets WebView load the URL; with no delegate, the
        // platform default decides.
        if(mWrappedClient != null) {
            return mWrappedClient.shouldOverrideUrlLoading(view, url);
        }else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The platform default of this overload on the delegate calls its String overload with the
        // request URL, so either form of override on the delegate is honoured.
        if(mWrappedClient != null) {
            return mWrappedClient.shouldOverrideUrlLoading(view, request);
        }else{
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onPageCommitVisible(WebView view, String url) {
        if(mWrappedClient != null) {
            mWrappedClient.onPageCommitVisible(view, url);
        } else {
            super.onPageCommitVisible(view, url);
        }
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if(mWrappedClient != null) {
            mWrappedClient.onUnhandledKeyEvent(view, event);
        } else {
            super.onUnhandledKeyEvent(view, event);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        if(mWrappedClient != null) {
            // The default in super cancels the certificate request, so without a delegate no
            // client certificate is offered.
            mWrappedClient.onReceivedClientCertRequest(view, request);
        } else {
            super.onReceivedClientCertRequest(view, request);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler,
                                          String host, String realm) {
        // The default in super cancels the request, so without a delegate no credentials are sent.
        if(mWrappedClient != null) {
            mWrappedClient.onReceivedHttpAuthRequest(view, handler, host, realm);
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The handler must get proceed or cancel; the default in super cancels, so without a
        // delegate a page with a certificate error does not load.
        if(mWrappedClient != null) {
            mWrappedClient.onReceivedSslError(view, handler, error);
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        if(mWrappedClient != null) {
            mWrappedClient.onTooManyRedirects(view, cancelMsg, continueMsg);
        } else {
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // The default in super sends dontResend, so form data is posted again only if a delegate
        // sends resend.
        if(mWrappedClient != null) {
            mWrappedClient.onFormResubmission(view, dontResend, resend);
        } else {
            super.onFormResubmission(view, dontResend, resend);
        }
    }


    @Override
    public void onLoadResource(WebView view, String url) {
        if(mWrappedClient != null) {
            mWrappedClient.onLoadResource(view, url);
        } else {
            super.onLoadResource(view, url);
        }
    }
}

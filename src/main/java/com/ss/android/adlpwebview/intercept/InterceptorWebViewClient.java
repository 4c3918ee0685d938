/*
 * Plugs UrlInterceptor into WebView navigation. Each URL the WebView asks about is classified and
 * the result is reported to the callback. Loading is cancelled exactly when the result code is one
 * of the intercepted ones.
 */
package com.ss.android.adlpwebview.intercept;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

/**
 * 在shouldOverrideUrlLoading中使用UrlInterceptor给出拦截结果，并把结果回调给外部使用者。
 */
public class InterceptorWebViewClient extends WebViewClient {

    private final UrlInterceptor urlInterceptor;
    private final UrlInterceptCallback urlInterceptCallback;

    public InterceptorWebViewClient(UrlInterceptParams params, Map<String, UrlInterceptor.SchemeUrlInterceptor> schemeUrlInterceptors, UrlInterceptCallback urlInterceptCallback) {
        urlInterceptor = new UrlInterceptor(params, schemeUrlInterceptors);
        this.urlInterceptCallback = urlInterceptCallback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        UrlInterceptor.InterceptResult result = urlInterceptor.shouldInterceptUrl(view, url, urlInterceptCallback);
        // The callback is invoked without a null check, so this client needs a non-null one. The
        // same callback later also receives any async server verdict.
        urlInterceptCallback.onInterceptResult(result);
        return result.isIntercepted();
    }
}

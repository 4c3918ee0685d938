// Stand-in for the VanGogh SDK's WebViewWrapper: a hidden system WebView runs the evaluator's
// scripts; results come back through JavaScriptInterface ("VanGoghJsEvaluator.returnResultToJava").
package com.ss.android.vangogh.template.js;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

public class WebViewWrapper implements WebViewWrapperInterface {

    private WebView mWebView;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public WebViewWrapper(Context context, CallJavaResultInterface callJavaResult) {
        mWebView = new WebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new JavaScriptInterface(callJavaResult), JsEvaluator.JS_NAMESPACE);
    }

    @Override
    public void loadJavaScript(String data) {
        mWebView.loadUrl("javascript:" + data);
    }

    @Override
    public void runJavaScript(String data) {
        mWebView.evaluateJavascript(data, null);
    }

    @Override
    public void destroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    @Override
    public void registerJavaInterface(String namespace, Object object) {
        mWebView.addJavascriptInterface(object, namespace);
    }
}

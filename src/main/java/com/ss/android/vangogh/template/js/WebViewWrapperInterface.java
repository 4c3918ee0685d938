package com.ss.android.vangogh.template.js;

import android.support.annotation.NonNull;
import android.webkit.WebView;

/**
 * The WebView-backed runtime. JsEvaluator passes both methods script already wrapped by
 * getJsForEval, except un-callbacked callFunction calls.
 */
public interface WebViewWrapperInterface {

    /**
     * 加载js脚本
     *
     * @param data 待执行的数据
     */
    void loadJavaScript(String data);


    /**
     * 执行js脚本
     *
     * @param data 待执行的数据
     */
    void runJavaScript(String data);

    void destroy();

    WebView getWebView();

    /**
     * 注册一个自定义的java Interface
     *
     * @param namespace 注册对象的namespace
     * @param object    被注册的对象
     */
    void registerJavaInterface(@NonNull final String namespace, @NonNull final Object object);
}

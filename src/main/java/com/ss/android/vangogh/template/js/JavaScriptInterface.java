/*
 * Bridge object that page JavaScript calls to pass a result string back to Java.
 */
package com.ss.android.vangogh.template.js;

import android.webkit.JavascriptInterface;

/**
 * Description: js监听通知Java
 */

public class JavaScriptInterface {

    private final CallJavaResultInterface mCallJavaResultInterface;

    public JavaScriptInterface(CallJavaResultInterface callJavaResultInterface) {
        mCallJavaResultInterface = callJavaResultInterface;
    }

    /**
     * The annotation is what makes this method callable from JavaScript in the WebView.
     */
    @JavascriptInterface
    public void returnResultToJava(String value) {
        mCallJavaResultInterface.jsCallFinished(value);
    }
}

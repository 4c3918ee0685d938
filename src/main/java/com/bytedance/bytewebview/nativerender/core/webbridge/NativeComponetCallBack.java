/*
 * Pairs a WebView with a callback id, so a native result JSONObject can be returned to page script
 * for that id through JsUtils.invokeHandler.
 */
package com.bytedance.bytewebview.nativerender.core.webbridge;

import android.webkit.WebView;

import com.bytedance.bytewebview.nativerender.component.video.util.JsUtils;

import org.json.JSONObject;

public class NativeComponetCallBack implements WebEventCallback {

    public static final String JS_CLAZZ_NAME = "window.NativeComponentsBridge";
    final WebView mWebView;
    final String mCallBackId;

    public NativeComponetCallBack(WebView webView, String callBackId) {
        this.mWebView = webView;
        this.mCallBackId = callBackId;
    }

    @Override
    public void invokeHandler(JSONObject object) {
        JsUtils.invokeHandler(mWebView, mCallBackId, object);
    }
}

package com.ss.android.adlpwebview.jsb.method;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.ss.android.adlpwebview.jsb.JsbHostMethodHandler;

/**
 * Receives the raw URI and no result object, so the bridge sends nothing back on its own.
 */
public interface JsbHostMethod {

    /**
     * 代表前端JS桥调用的一个具体的Host方法
     * 该方法在JSB桥接收到方法名和参数之后进行进一步的解析交互
     *
     * @param hostMethodHandler 方法处理器
     * @param webView 发起访问的WebView
     * @param uri 落地页传过来的URI
     */
    void onExecute(@NonNull JsbHostMethodHandler hostMethodHandler,
                   @NonNull WebView webView,
                   @NonNull Uri uri);
}

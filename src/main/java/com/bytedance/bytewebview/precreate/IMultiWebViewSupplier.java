package com.bytedance.bytewebview.precreate;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.webkit.WebView;

/**
 * Pool of pre-created WebViews keyed by type. get and recycle must run on the UI thread.
 * registerWebView returns the supplier, so registrations can be chained.
 */
public interface IMultiWebViewSupplier {

    /**
     * 注册WebView
     * @param type
     * @param webViewFactory WebView工厂
     * @param size 数量
     */
    IMultiWebViewSupplier registerWebView(String type, IWebViewFactory webViewFactory, int size);

    /**
     * 获取WebView
     * @param context
     * @param type
     * @return
     */
    @UiThread
    WebView get(Context context, final String type);

    /**
     * 回收WebView
     * @param type
     * @param webView 回收对象
     */
    @UiThread
    void recycle(String type, @Nullable WebView webView);

    /**
     * 重设缓存池数量
     *
     * @param type
     * @param size
     */
    void resize(String type, int size);

    /**
     * 获取缓存池中指定位置的WebView，不从缓存池中移除
     *
     * @param type
     * @param index
     * @return
     */
    WebView fetchCachedWebView(String type, int index);
}

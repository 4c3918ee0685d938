package com.bytedance.bytewebview.template;

import android.webkit.WebView;

/**
 * 单例的 WebView 管理类。
 */

public class TemplateManager {
    private WebViewRecycler cleaner;
    private boolean initialized = false;

    private TemplateManager() {
    }
    private static class SingletonHolder {
        private static final TemplateManager INSTANCE = new TemplateManager();
    }

    public static TemplateManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void release(String scopeKey, WebView webView) {
        if (cleaner == null) {
            LogUtil.log("TemplateWebView.TemplateManager","TemplateWebViewSupplier未初始化完成");
            return;
        }

        cleaner.recycle(scopeKey, webView);
    }

    /**
     * The pool that preloads template WebViews (TemplateWebViewSupplier) is not in this build, so
     * this only logs that it is missing, as release does without its recycler.
     */
    public void preloadTemplateWebView(String templateId) {
        LogUtil.log("TemplateWebView.TemplateManager", "TemplateWebViewSupplier未初始化完成: " + templateId);
    }

    @Deprecated
    public void release(WebView webView) {
        release(null, webView);
    }
}

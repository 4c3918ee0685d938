package com.bytedance.bytewebview.template;

import android.webkit.WebView;

import com.bytedance.sdk.bridge.js.JsBridgeManager;

/**
 * 单例的 WebView 管理类。
 */

public class TemplateManager {
    private WebViewRecycler recycler;
    private boolean initialized = false;

    private TemplateManager() {
        // Template pages report their load, render and cache calls to TemplateBridgeImpl.
        JsBridgeManager.INSTANCE.registerJsGlobalBridge(new TemplateBridgeImpl());
    }
    private static class SingletonHolder {
        private static final TemplateManager INSTANCE = new TemplateManager();
    }

    public static TemplateManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void release(String scopeKey, WebView webView) {
        if (recycler == null) {
            LogUtil.log("TemplateWebView.TemplateManager","TemplateWebViewSupplier未初始化完成");
            return;
        }

        recycler.recycle(scopeKey, webView);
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

    /**
     * Recycles a WebView that left use, as release does.
     */
    public void recycleWebView(WebView webView) {
        release(null, webView);
    }

    /**
     * The snapshot registered for the template (a page url for url-keyed templates), as it stands.
     */
    public TemplateSnapshot getTemplateSnapshotDirectly(String templateId) {
        return PreloadTaskManager.getInstance().getTemplateSnapshot(templateId);
    }

    /**
     * Hands out the template's preloaded WebView, as the pool (TemplateWebViewSupplier, not in this
     * build) does: a template without WebView reuse hands its WebView out once and is registered
     * afresh, idle. Without a preloaded WebView the result is null, since making a new one is the
     * pool's work.
     */
    public TemplateSnapshot getTemplateSnapshot(String templateId) {
        TemplateSnapshot snapshot = PreloadTaskManager.getInstance().getTemplateSnapshot(templateId);
        PreloadTask task = PreloadTaskManager.getInstance().getPreloadTask(templateId);
        if (snapshot == null || task == null || snapshot.shouldCreateNewWebView()) {
            return null;
        }
        if (!task.getTemplateInfo().isWebViewReuse()) {
            PreloadTaskManager.getInstance().replaceTemplateSnapshot(templateId,
                    new TemplateSnapshot(null, new WebViewInfo(WebViewState.IDLE)));
        }
        return snapshot;
    }

    /**
     * Tells the template's page that it is left, through the template's operation.
     */
    public void pageQuit(WebView webView, String templateId) {
        TemplateInfo info = PreloadTaskManager.getInstance().getTemplateInfo(templateId);
        if (info != null && info.getOperate() != null) {
            info.getOperate().pageQuit(webView);
        }
    }

    public void unregisterTemplateConfig(String templateId) {
        PreloadTaskManager.getInstance().unregisterPreloadTask(templateId);
    }

    /**
     * Called once a template is unregistered; its WebView pool (TemplateWebViewSupplier) is not
     * in this build, so this only logs, as release does without its recycler.
     */
    void releaseCache(String templateId) {
        LogUtil.log("TemplateWebView.TemplateManager", "TemplateWebViewSupplier未初始化完成: " + templateId);
    }
}

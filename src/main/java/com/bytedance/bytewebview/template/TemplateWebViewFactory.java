/*
 * Creates a WebView for a preload task and starts loading its template, moving the snapshot from
 * creation through CREATED to LOADING. If the task's factory returns null, or a view without
 * settings, the snapshot goes back to IDLE and nothing is cached. Otherwise the view is stored in
 * the snapshot and in the supplier's cache under the template id. It then gets JavaScript and the
 * JS bridge, and loads either the template string or the template URL. Create and load-start times
 * go into WebViewInfo for monitoring.
 */
package com.bytedance.bytewebview.template;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.bytedance.bytewebview.logger.BwLogger;
import com.bytedance.sdk.bridge.js.JsBridgeManager;
import com.growingio.android.sdk.agent.VdsAgent;

class TemplateWebViewFactory {

    private static final String TAG = "TemplateWebView.TemplateWebViewFactory";

    private TemplateWebViewSupplier mTemplateWebViewSupplier;

    TemplateWebViewFactory(TemplateWebViewSupplier templateWebViewSupplier) {
        this.mTemplateWebViewSupplier = templateWebViewSupplier;
    }

    /**
     * snapshot is dereferenced without a null check. On success the method returns with the
     * snapshot in LOADING, which isWaitingForJsNotify reports.
     */
    void tryCreateWebView(@NonNull Context context, @NonNull PreloadTask preloadTask, TemplateSnapshot snapshot) {
        TemplateUtils.logD(TAG, "tryCreateWebView a webView");

        TemplateInfo templateInfo = preloadTask.getTemplateInfo();

        WebViewInfo webViewInfo = snapshot.getWebViewInfo();
        // Taken before the factory call, so the creation time of the view is covered.
        webViewInfo.setTemplateCreateTime(System.currentTimeMillis());
        WebView webView = preloadTask.getWebViewFactory().create(context, true);
        if (webView == null) {
            // Going back to IDLE makes canCreate true again, so a later call can retry creation.
            snapshot.setWebViewState(WebViewState.IDLE);
            BwLogger.w(TAG, "#tryCreateWebView: IWebViewFactory 创建出的WebView为null");
            return;
        }
        if (webView.getSettings() == null) {
            // The unusable view is destroyed because it is neither stored nor cached.
            webView.destroy();
            snapshot.setWebViewState(WebViewState.IDLE);
            TemplateUtils.logW(TAG, "tryCreateWebView: webView.getSettings() == null");
            return;
        }

        snapshot.setWebView(webView);
        mTemplateWebViewSupplier.addCacheWebView(templateInfo.getTemplateId(), webView);
        snapshot.setWebViewState(WebViewState.CREATED);

        webView.getSettings().setJavaScriptEnabled(true);
        JsBridgeManager.INSTANCE.delegateJavaScriptInterface(webView);
        // TextUtils.isEmpty also covers a null string, so a fallback agent is set whenever none
        // exists.
        if (TextUtils.isEmpty(webView.getSettings().getUserAgentString())) {
            webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 9; MIX 3 Build/PKQ1.180729.001; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/68.0.3440.91 Mobile Safari/537.36 JsSdk/2 NewsArticle/7.0.4 NetType/wifi");
        }
        // Together with the create time this spans creation and setup of the view.
        webViewInfo.setTemplateLoadStartTime(System.currentTimeMillis());
        TemplateMonitorUtil.monitorPreloadWebView(templateInfo, 0);

        // Set before the load call, so any callback fired by loading already sees LOADING.
        snapshot.setWebViewState(WebViewState.LOADING);
        if (templateInfo.isLoadStrTemplate()) {
            // load template string
            TemplateUtils.logD(TAG, "templateStr: " + templateInfo.getTemplateStr());
            // Without a base URL the string is loaded with loadData; otherwise the base URL serves
            // as both base and history URL.
            if (TextUtils.isEmpty(templateInfo.getTemplateBaseUrl())) {
                String templateStr = templateInfo.getTemplateStr();
                webView.loadData(templateStr, "text/html", "utf-8");
                // After each load call, the same arguments go to VdsAgent, but only when its
                // isRightClass check passes.
                if (VdsAgent.isRightClass("android/webkit/WebView", "loadData",
                        "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", "android/webkit/WebView")) {
                    VdsAgent.loadData((View) webView, templateStr, "text/html", "utf-8");
                }
            } else {
                String baseUrl = templateInfo.getTemplateBaseUrl();
                String templateStr = templateInfo.getTemplateStr();
                String historyUrl = templateInfo.getTemplateBaseUrl();
                webView.loadDataWithBaseURL(baseUrl, templateStr, "text/html", "utf-8", historyUrl);
                if (VdsAgent.isRightClass("android/webkit/WebView", "loadDataWithBaseURL",
                        "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                        "android/webkit/WebView")) {
                    VdsAgent.loadDataWithBaseURL((View) webView, baseUrl, templateStr, "text/html", "utf-8", historyUrl);
                }
            }
        } else {
            // load template url
            String templateUrl = templateInfo.getTemplateUrl();
            // The URL path is taken whenever isLoadStrTemplate is false, whatever the string
            // fields hold.
            webView.loadUrl(templateUrl);
            if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                    "android/webkit/WebView")) {
                VdsAgent.loadUrl((View) webView, templateUrl);
            }
        }
    }

}

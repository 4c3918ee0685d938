/*
 * Sets up the web view manager once per process, applies a fixed settings profile to individual
 * WebView instances, and tears them down. initialize builds an app-info record from two services
 * fetched from ServiceManager and hands it, wrapped in a config, to ByteWebViewManager together
 * with the application object. configure is meant to run on each WebView after it is created, and
 * release on each one when it is done. The only shared state is the initialized flag, which makes
 * initialize a one-shot call.
 */
package com.bytedance.ad.webview;

import android.os.Build;
import android.view.View;

import com.bytedance.ad.EnvConfig;
import com.bytedance.ad.utils.LogUtils;
import com.bytedance.bytewebview.WebSettings;
import com.bytedance.bytewebview.WebView;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.mpaas.app.AppInfoProvider;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class WebViewConfigurator {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Set once initialize gets past its proxy check. Nothing in this class resets it.
     */
    private final static AtomicBoolean initialized = new AtomicBoolean(false);

    public static void initialize() {
        if (PatchProxy.proxy(new Object[]{}, null, quickRedirect, true, 4741).isSupported) {
            return;
        }
        // The flag is set before the service lookups, so a later call returns early even if this
        // first setup throws.
        if (initialized.get()) return;

        initialized.set(true);

        // Both services must be registered, since a null from either lookup would throw when the
        // builder reads from it.
        IBdtrackerService bdtrackerService = ServiceManager.getService(IBdtrackerService.class);
        AppInfoProvider provider = ServiceManager.getService(AppInfoProvider.class);
        com.bytedance.bytewebview.model.AppInfo aConfig = new com.bytedance.bytewebview.model.AppInfo.Builder()
                .appId(provider.getAid())
                .deviceId(bdtrackerService.getDeviceId())
                .appVersion(provider.getBuildVersion())
                .channel(provider.getChannel())
                .build();

        com.bytedance.bytewebview.model.ByteWebViewConfig config = new com.bytedance.bytewebview.model.ByteWebViewConfig.Builder()
                .appInfo(aConfig)
                .build(LaunchApplication.sApplication);

        // Uses the static application object rather than a caller's context.
        com.bytedance.bytewebview.manager.ByteWebViewManager.getInstance().init(LaunchApplication.sApplication, config);
    }

    /**
     * 必须在WebView创建后调用
     *
     * @param webView 需要配置的WebView
     */
    public static void configure(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, null, quickRedirect, true, 4740).isSupported) {
            return;
        }
        if (webView == null) {
            return;
        }

        WebSettings webSettings = webView.getSettings();

        // WebView 基础设置
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // The cache path is set only when both the context and its cache dir are non-null. The
        // size limit below is set in every case.
        if (webView.getContext() != null && webView.getContext().getCacheDir() != null) {
            webSettings.setAppCachePath(webView.getContext().getCacheDir().getAbsolutePath());
        }
        // The 50L keeps the product in long arithmetic: 50 × 1024 × 1024 = 52,428,800 bytes.
        webSettings.setAppCacheMaxSize(50L * 1024 * 1024);

        // Appends a fixed app tag and the version name to the existing user agent, e.g. a base
        // agent "UA" and version "2.3.0" give "UA", a space, the tag, then "/2.3.0".
        String userAgent = String.format("%s %s/%s", webSettings.getUserAgent(), "FlyingFishCRMApp", AppInfo.getInstatnce().getVersionName());
        webSettings.setUserAgent(userAgent);

        webSettings.setCacheMode(-1);

        try {
            // These three calls run only below API 17. Any Throwable from them is logged, so
            // configuration carries on.
            if (Build.VERSION.SDK_INT < 17) {
                webView.b("searchBoxJavaBridge_");
                webView.b("accessibility");
                webView.b("accessibilityTraversal");
            }
        } catch (Throwable e) {
            LogUtils.logException(e);
        }

        // 网页层开启硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        if (Build.VERSION.SDK_INT >= 21) {
            // The mixed-content setter is only called from API 21 on, so older versions keep their
            // default.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Images load automatically on KitKat (API 19) and newer. On older versions, automatic
        // image loading is turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        // 设置内置拦截开关
        webView.setEnableIntercept(true);

        // Debugging is switched on in the manager, not just on this WebView, whenever logging is
        // enabled.
        if (EnvConfig.loggingEnabled) {
            com.bytedance.bytewebview.manager.ByteWebViewManager.getInstance().enableWebViewDebug(true);
        }
    }

    public static void release(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, null, quickRedirect, true, 4742).isSupported) {
            return;
        }
        if (webView == null) {
            return;
        }
        webView.a("about:blank");
        webView.f();
        // getHandler can return null, so the guard avoids a NullPointerException.
        // removeCallbacksAndMessages(null) drops every pending callback and message on that
        // handler.
        if (webView.getHandler() != null) {
            webView.getHandler().removeCallbacksAndMessages(null);
        }
        webView.removeAllViews();
        // Clearing both clients and the tag drops the references this WebView holds to those
        // outside objects.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.setTag(null);
        webView.i();
        webView.c();
        webView.d();
    }
}

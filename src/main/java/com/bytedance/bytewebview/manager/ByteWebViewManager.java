/*
 * Singleton entry point that pools WebViews by type and forwards offline-package and preload calls
 * to their own managers. init must run first: it picks or builds the IMultiWebViewSupplier,
 * registers the logger, sets up monitoring and reports how long that took. Until then every
 * pooling method does nothing or returns null, because each checks the supplier for null.
 * Offline-package calls go to GeckoManager and WebOfflineManager, and the preload calls build
 * TTPreload requests, all without depending on init.
 */
package com.bytedance.bytewebview.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.android.monitor.webview.ITTLiveWebViewMonitorHelper;
import com.bytedance.android.monitor.webview.TTLiveWebViewMonitorCacheInfoHandler;
import com.bytedance.android.monitor.webview.TTLiveWebViewMonitorDefault;
import com.bytedance.android.monitor.webview.TTLiveWebViewMonitorHelper;
import com.bytedance.bytewebview.logger.BwLogger;
import com.bytedance.bytewebview.model.AppInfo;
import com.bytedance.bytewebview.model.ByteWebViewConfig;
import com.bytedance.bytewebview.monitor.BwMonitor;
import com.bytedance.bytewebview.monitor.slardar.SdkSlardarMonitor;
import com.bytedance.bytewebview.precreate.DefaultMultiWebViewSupplier;
import com.bytedance.bytewebview.precreate.DefaultWebViewFactory;
import com.bytedance.bytewebview.precreate.IMultiWebViewSupplier;
import com.bytedance.bytewebview.precreate.IWebViewFactory;
import com.bytedance.bytewebview.util.CommonUtils;
import com.bytedance.bytewebview.weboffline.GeckoConfig;
import com.bytedance.bytewebview.weboffline.GeckoDownLoadListener;
import com.bytedance.bytewebview.weboffline.GeckoManager;
import com.bytedance.bytewebview.weboffline.WebOfflineConfig;
import com.bytedance.bytewebview.weboffline.WebOfflineManager;
import com.bytedance.ies.geckoclient.model.UpdatePackage;
import com.bytedance.news.preload.cache.TTPreload;
import com.bytedance.news.preload.cache.api.Callback;
import com.bytedance.news.preload.cache.api.IPreLoadData;
import com.bytedance.news.preload.cache.api.ISourceData;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView管理类，提供 webview复用，离线包获取修改能力
 */
public class ByteWebViewManager {
    private static final String TAG = "ByteWebViewManager";

    /**
     * Null until init; every pooling method guards on it.
     */
    private IMultiWebViewSupplier mMultiWebViewSupplier;

    /**
     * Pool type registered by the default supplier and used by the deprecated untyped get and
     * recycle overloads.
     */
    public final static String TYPE_INNER = "ByteWebView_InnerWebView";

    /**
     * Holds the last value given to enableWebViewDebug; false until then.
     */
    private boolean debug = false;

    /**
     * Set only at the end of init, so a later init call is ignored.
     */
    private boolean inited = false;

    private ByteWebViewConfig byteWebViewConfig;

    /**
     * Null when no config was given or when applying it threw during init.
     */
    private ITTLiveWebViewMonitorHelper.Config mIesConfig;

    /**
     * Built when the singleton is created, which also starts ActiveWebViews' background queue
     * thread.
     */
    private ActiveWebViews mActiveWebViews = new ActiveWebViews(true);


    private ByteWebViewManager() {
    }

    public boolean iesMonitorConfiged() {
        // Requires both an accepted config and the remote switch, which is read on each call.
        return mIesConfig != null && SdkSlardarMonitor.getInstance().getServiceSwitch("bw_enable_ies_monitor");
    }

    /**
     * Initialization-on-demand holder: the JVM builds INSTANCE once, thread-safely, on the first
     * getInstance call.
     */
    private static class Holder {
        private static final ByteWebViewManager INSTANCE = new ByteWebViewManager();
    }

    public static ByteWebViewManager getInstance() {
        return ByteWebViewManager.Holder.INSTANCE;
    }

    /**
     * 初始化，需要先调用该方法
     */
    public final void init(@NonNull Context context, @NonNull ByteWebViewConfig byteWebViewConfig) {
        // A repeated call logs a warning and keeps the first configuration.
        if (inited) {
            BwLogger.w(TAG, "byte webview already init !!!!, ignore!");
            return;
        }
        long startInitTs = SystemClock.uptimeMillis();
        CommonUtils.checkParamNull(context, "context");
        CommonUtils.checkParamNull(byteWebViewConfig, "byteWebViewConfig");
        this.byteWebViewConfig = byteWebViewConfig;

        // A caller-supplied supplier is used as is and gets no TYPE_INNER registration here.
        mMultiWebViewSupplier = byteWebViewConfig.iMultiWebViewSupplier;

        if (mMultiWebViewSupplier == null) {
            mMultiWebViewSupplier = new DefaultMultiWebViewSupplier(context);
            // Only the default supplier gets the TYPE_INNER pool, sized by innerWebViewSize.
            mMultiWebViewSupplier.registerWebView(TYPE_INNER, new DefaultWebViewFactory(), byteWebViewConfig.innerWebViewSize);
        }

        BwLogger.registerLogger(byteWebViewConfig.logger);
        initMonitor(context, byteWebViewConfig.appInfo, byteWebViewConfig.iesConfig);
        inited = true;
        // Duration covers everything from the start timestamp, e.g. started at 1000 ms uptime and
        // finished at 1035 ms reports 35.
        monitorComponentInitTime(SystemClock.uptimeMillis() - startInitTs);
        BwLogger.i(TAG, "ByteWebViewManager init");
    }

    public static ITTLiveWebViewMonitorHelper.Config getDefaultIesConfig() {
        // Builds a config for the InnerWebView class with monitoring and auto-report on; it is
        // only returned, so a caller applies it by passing it as iesConfig to init.
        ITTLiveWebViewMonitorHelper.Config iesConfig = TTLiveWebViewMonitorHelper.getInstance().buildConfig();
        iesConfig.setWebViewClasses("com.bytedance.bytewebview.InnerWebView")
                .setMonitor(new TTLiveWebViewMonitorDefault("YOUR_MONITOR_APP_ID"))
                .setIsNeedMonitor(true)
                .setIsAutoReport(true)
                .setInfoHandler(TTLiveWebViewMonitorCacheInfoHandler.getInstance());
        BwLogger.i(TAG, "gene ies config");
        return iesConfig;
    }

    /**
     * 上报组件初始化耗时
     */
    private void monitorComponentInitTime(long duration) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("component_init_time", duration);
            // Reported with status 0 and the duration in the extra JSON; a JSONException is only
            // logged.
            BwMonitor.monitorStatusAndDuration("bw_component_init", 0, extra, null);
        } catch (JSONException e) {
            BwLogger.e(TAG, "", e);
        }
    }

    /**
     * 初始化解析sdk
     */
    private void initMonitor(Context context, AppInfo appInfo, @Nullable ITTLiveWebViewMonitorHelper.Config iesConfig) {
        // Slardar monitoring is set up and registered before the optional ies config, so it runs
        // even when that config fails.
        SdkSlardarMonitor.init(context, appInfo);
        BwMonitor.registerMonitor(SdkSlardarMonitor.getInstance());
        mIesConfig = iesConfig;
        if (mIesConfig != null) {
            try {
                BwLogger.i(TAG, "initMonitor with ies config");
                TTLiveWebViewMonitorHelper.getInstance().initConfig(mIesConfig);
            } catch (Throwable throwable) {
                BwLogger.e(TAG, "Ies monitor init failed "+ throwable);
                mIesConfig = null;
            }

        }
    }

    /**
     * 初始化Gecko业务方相关配置
     */
    public void initGeckoConfig(@Nullable Context context, @Nullable GeckoConfig config) {
        // A null context or config is silently ignored.
        if (context == null || config == null) {
            return;
        }
        GeckoManager.getInstance().initConfig(context, config);
    }

    /**
     * 初始化离线包预置包相关配置
     */
    public void initWebOfflineConfig(@Nullable WebOfflineConfig offlineConfig) {
        // Forwarded as is, null included.
        WebOfflineManager.getInstance().initConfig(offlineConfig);
    }

    /**
     * 设置是否打开离线包请求拦截
     */
    public void setOfflineEnable(boolean switchEnable) {
        WebOfflineManager.getInstance().setOfflineEnable(switchEnable);
    }

    /**
     * 检查更新所有包
     */
    public void checkUpdate() {
        GeckoManager.getInstance().checkUpdate();
    }

    /**
     * 检查更新具体某个包
     */
    public void checkUpdate(@NonNull String accessKey, @Nullable GeckoDownLoadListener downLoadListener) {
        GeckoManager.getInstance().checkUpdate(accessKey, downLoadListener);
    }

    /**
     * 更新离线包
     */
    public void startUpdate(@NonNull List<UpdatePackage> packages) {
        GeckoManager.getInstance().startUpdate(packages);
    }

    /**
     * 兼容以前的用法，不建议使用
     */
    @Deprecated
    public void setDebugMode(boolean debugMode) {
        enableWebViewDebug(debugMode);
    }

    /**
     * 打开webview debug 模式
     */
    public void enableWebViewDebug(boolean debugMode) {
        debug = debugMode;
        // WebView.setWebContentsDebuggingEnabled exists only from API 19; below that only the flag
        // is stored.
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(debug);
        }
    }

    /**
     * 兼容以前的用法，不建议使用
     */
    @Deprecated
    public boolean getDebugMode() {
        return isWebViewDebugEnabled();
    }

    public boolean isWebViewDebugEnabled() {
        return debug;
    }

    /**
     * 未指定类型获取内部webview，不建议使用
     */
    @Deprecated
    @NonNull
    public WebView getWebView(Context context) {
        // Same as getWebView(context, TYPE_INNER).
        WebView webView = getWebView(context, TYPE_INNER);
        return webView;
    }

    /**
     * 获取相应类型已缓存的WebView
     */
    public WebView fetchCachedWebView(String type, int timeoutMs) {
        // Null before init; the timeout is passed to the supplier unchanged.
        return mMultiWebViewSupplier != null ? mMultiWebViewSupplier.fetchCachedWebView(type, timeoutMs) : null;
    }

    /**
     * 注册相应类型的webview
     *
     * @param type 类别名称
     */
    public void registerWebViewCache(String type, IWebViewFactory iWebViewFactory) {
        if (mMultiWebViewSupplier != null) {
            // The cache size is fixed at one view.
            mMultiWebViewSupplier.registerWebView(type, iWebViewFactory, 1);
        }
    }
    /**
     * 注册相应类型的webview
     *
     * @param type 类别名称
     * @param size 缓存个数
     */
    public void registerWebViewCache(String type, IWebViewFactory iWebViewFactory, int size) {
        if (mMultiWebViewSupplier != null) {
            mMultiWebViewSupplier.registerWebView(type, iWebViewFactory, size);
        }
    }

    /**
     * 重设相应类型的缓存个数
     */
    public void resizeWebViewCache(String type, int cacheSize) {
        if (mMultiWebViewSupplier != null) {
            mMultiWebViewSupplier.resize(type, cacheSize);
        }
    }

    /**
     * 根据类型获取webview
     */
    @Nullable
    public WebView getWebView(Context context, String type) {
        // Null before init.
        return mMultiWebViewSupplier != null ? mMultiWebViewSupplier.get(context, type) : null;
    }

    /**
     * 根据类型回收相应的webview
     */
    public void recycleWebView(@NonNull String type, @Nullable WebView webView) {
        if (mMultiWebViewSupplier != null) {
            // A null webView is passed on to the supplier unchanged.
            mMultiWebViewSupplier.recycle(type, webView);
        }
    }

    /**
     * 回收内部webview，不建议使用
     */
    @Deprecated
    public void recycleWebView(@Nullable WebView webView) {
        recycleWebView(TYPE_INNER, webView);
    }

    public ActiveWebViews getActiveWebViews() {
        return mActiveWebViews;
    }

    public boolean isInited() {
        return inited;
    }


    /**
     * 下面是预加载sdk api
     */
    @Deprecated
    public void load(String url) {
        // Each load overload builds a TTPreload request from its arguments and starts it
        // immediately.
        new TTPreload.Builder(url).preload();
    }

    @Deprecated
    public void load(String url, String resType) {
        new TTPreload.Builder(url).setResType(resType).preload();
    }

    @Deprecated
    public void load(String url, Callback callback) {
        new TTPreload.Builder(url).setCallback(callback).preload();
    }

    @Deprecated
    public void load(IPreLoadData params) {
        new TTPreload.Builder(params).preload();
    }

    @Deprecated
    public void load(IPreLoadData params, Callback callback) {
        new TTPreload.Builder(params).setCallback(callback).preload();
    }

    public ISourceData getSource(String url) {
        // Looks up data held by the preload cache for this URL.
        return TTPreload.getInstance().getSource(url);
    }

    public WebResourceResponse newResponse(ISourceData sourceData) {
        return TTPreload.getInstance().newResponse(sourceData);
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @NonNull
    public final ISourceData getSource(@Nullable WebResourceRequest request) {
        // String.valueOf on a null Uri yields the text "null", so a null request is looked up
        // under that key.
        Uri uri = request != null ? request.getUrl() : null;
        String url = String.valueOf(uri);
        return getSource(url);
    }

}

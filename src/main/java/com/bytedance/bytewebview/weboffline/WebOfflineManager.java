/*
 * Serves WebView resource requests from a local offline cache while offline mode is on. The cache
 * is built lazily from the WebOfflineConfig on first use and is then reused; WebOfflineSourceCheck
 * decides whether a channel's package is ready. A null return from shouldInterceptRequest lets the
 * WebView load the URL normally.
 */
package com.bytedance.bytewebview.weboffline;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.bytedance.bytewebview.logger.BwLogger;
import com.bytedance.bytewebview.manager.ByteWebViewManager;
import com.bytedance.ies.weboffline.IESOfflineCache;

public class WebOfflineManager {
    @Nullable
    private IESOfflineCache offlineCache;
    @Nullable
    private WebOfflineConfig webOfflineConfig;
    /**
     * Enabled by default. This is a runtime switch checked on each request, separate from the
     * cache's own enable flag set in getOfflineCache.
     */
    private boolean offlineEnable = true;

    private WebOfflineManager() {
    }

    public static WebOfflineManager getInstance() {
        return Holder.INSTANCE;
    }

    public void initConfig(@Nullable WebOfflineConfig webOfflineConfig) {
        this.webOfflineConfig = webOfflineConfig;
    }

    @Nullable
    public IESOfflineCache getOfflineCache() {
        // Built once, and only when a config is present with a non-empty directory and a non-null
        // pattern list; until then each call returns null and tries again. Once the cache is
        // built, a later initConfig does not rebuild it.
        if (offlineCache == null && webOfflineConfig != null && webOfflineConfig.offlinePrefix != null && !TextUtils
                .isEmpty(webOfflineConfig.offlineDir)) {
            offlineCache = IESOfflineCache.create(webOfflineConfig.offlineDir)
                    .setCachePrefix(webOfflineConfig.offlinePrefix).setOfflineSourceCheck(new WebOfflineSourceCheck())
                    .setEnable(true);
        }
        return offlineCache;
    }

    public void setOfflineEnable(boolean enable) {
        offlineEnable = enable;
    }

    public boolean isOfflineEnable() {
        return offlineEnable;
    }

    public WebResourceResponse shouldInterceptRequest(@Nullable String url) {
        String mimeType = null;
        if (!offlineEnable) {
            if (ByteWebViewManager.getInstance().getDebugMode()) {
                BwLogger.d("shouldInterceptRequest", "offlineEnable is false!");
            }
            return null;
        }

        IESOfflineCache offlineCache = getOfflineCache();
        WebResourceResponse response = null;
        // A null or empty url skips the lookup, and the method returns null.
        if (offlineCache != null && !TextUtils.isEmpty(url)) {
            response = offlineCache.shouldInterceptRequest(url);
        }
        if (response != null) {
            mimeType = response.getMimeType();
        }
        if (ByteWebViewManager.getInstance().getDebugMode()) {
            BwLogger.d("shouldInterceptRequest", "[mimeType: " + mimeType + "] [url: " + url + "]");
        }
        return response;
    }

    private static class Holder {
        private static final WebOfflineManager INSTANCE = new WebOfflineManager();
    }
}

// Stand-in for the app's offline-cache helper: the cache reads the Gecko resource channels
// (GeckoManager's folder); a failing lookup lets the WebView load the url itself.
package com.ss.android.common.weboffline;

import android.webkit.WebResourceResponse;

import com.bytedance.ies.weboffline.IESOfflineCache;

public class WebOfflineCacheUtil {
    public static IESOfflineCache create() {
        return IESOfflineCache.create(GeckoManager.getGeckoResourceDir());
    }

    public static WebResourceResponse shouldInterceptRequest(IESOfflineCache cache, String url) {
        if (cache == null) {
            return null;
        }
        try {
            return cache.shouldInterceptRequest(url);
        } catch (Throwable t) {
            return null;
        }
    }
}

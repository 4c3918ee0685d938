// Stand-in for the preload cache's monitor: once collecting, keeps the last traffic record of each
// preloaded url, so a page can tell whether its url was preloaded.
package com.bytedance.news.preload.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PreloadMonitor {
    private static final Map<String, PreloadFlow> FLOWS = new ConcurrentHashMap<>();
    private static volatile boolean sCollecting;

    public static void collectPreloadInfo() {
        sCollecting = true;
    }

    static void onLoadData(PreloadFlow flow) {
        if (sCollecting && flow.url != null) {
            FLOWS.put(flow.url, flow);
        }
    }

    public static boolean isFromCache(String url) {
        return url != null && FLOWS.containsKey(url);
    }
}

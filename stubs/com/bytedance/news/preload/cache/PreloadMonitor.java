// Stand-in for the preload cache's monitor: keeps the last traffic record of each preloaded url.
package com.bytedance.news.preload.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PreloadMonitor {
    private static final Map<String, PreloadFlow> FLOWS = new ConcurrentHashMap<>();

    static void onLoadData(PreloadFlow flow) {
        if (flow.url != null) {
            FLOWS.put(flow.url, flow);
        }
    }
}

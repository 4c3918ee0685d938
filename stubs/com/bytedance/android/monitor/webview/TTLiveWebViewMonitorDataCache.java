// Stand-in for the web-view monitor SDK's data cache: keeps what each watched WebView reports
// (page events and named metrics, covered, summed, averaged or diffed) until report() writes the
// WebView's data to the log and forgets it; a direct report is written at once.
package com.bytedance.android.monitor.webview;

import android.util.Log;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Entries for each WebView stay in memory and go only to the Android log, on report(),
 * reportDirectly() and handleCustomDirectlyReport(); unlike the SDK's cache, this stub sends
 * nothing to a monitoring service.
 */
public final class TTLiveWebViewMonitorDataCache {
    private static final String TAG = "WebViewMonitor";
    private static final TTLiveWebViewMonitorDataCache INSTANCE = new TTLiveWebViewMonitorDataCache();

    private final Map<WebView, JSONObject> data = new WeakHashMap<>();
    private final Map<String, Integer> averageCounts = new HashMap<>();

    public static TTLiveWebViewMonitorDataCache getInstance() {
        return INSTANCE;
    }

    private synchronized void put(WebView webView, String key, Object value) {
        if (webView == null) {
            return;
        }
        JSONObject entry = data.get(webView);
        if (entry == null) {
            entry = new JSONObject();
            data.put(webView, entry);
        }
        try {
            entry.put(key, value);
        } catch (JSONException e) {
            Log.w(TAG, key, e);
        }
    }

    private synchronized double number(WebView webView, String key) {
        JSONObject entry = webView == null ? null : data.get(webView);
        return entry == null ? 0 : entry.optDouble(key, 0);
    }

    private static double parse(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public void handleCustomParams(WebView webView, String customParams) {
        put(webView, "custom_params", customParams);
    }

    public void handleCustomParseKeys(WebView webView, Set<String> customParseKeys) {
        put(webView, "custom_parse_keys", String.valueOf(customParseKeys));
    }

    public void handleCreateInfo(WebView webView, long tid) {
        put(webView, "create_time", tid);
    }

    public void updateMonitorInitStatusData(WebView webView) {
        put(webView, "load_url_time", System.currentTimeMillis());
    }

    public void updateMonitorInitTimeData(WebView webView, String statusExtra) {
        put(webView, "init_time", statusExtra);
    }

    public void handleNavigationChange(WebView webView, String url, String oldUrl) {
        put(webView, "url", url);
        put(webView, "old_url", oldUrl);
    }

    public void handleOffLineInfo(WebView webView, String offlineInfo, boolean success) {
        put(webView, "offline_" + offlineInfo, success);
    }

    public void handleClientOfflineInfo(WebView webView, String offlineInfo, boolean success) {
        put(webView, "client_offline_" + offlineInfo, success);
    }

    public void handleCustomCoverReport(WebView webView, String tid, String category, String key, String values) {
        put(webView, tid + "." + category + "." + key, values);
    }

    public void handleCustomDirectlyReport(WebView webView, String tid, String category, String key, String values) {
        Log.d(TAG, tid + " " + category + " " + key + " " + values);
    }

    public void handleOfflineInfoExtra(WebView webView, String url, String type, String operationType, String message,
                                       String offlineCost) {
        put(webView, "offline_extra_" + url, type + " " + operationType + " " + message + " " + offlineCost);
    }

    public void report(WebView webView) {
        JSONObject entry;
        synchronized (this) {
            entry = data.remove(webView);
        }
        if (entry != null) {
            Log.d(TAG, String.valueOf(entry));
        }
    }

    public void cover(WebView webView, String category, String values) {
        put(webView, category, values);
    }

    public void accumulate(WebView webView, String category, String values) {
        put(webView, category, number(webView, category) + parse(values));
    }

    public void reportDirectly(WebView webView, String category, String values) {
        Log.d(TAG, category + " " + values);
    }

    public synchronized void average(WebView webView, String category, String values) {
        String key = System.identityHashCode(webView) + category;
        Integer count = averageCounts.get(key);
        int n = count == null ? 0 : count;
        put(webView, category, (number(webView, category) * n + parse(values)) / (n + 1));
        averageCounts.put(key, n + 1);
    }

    public void diff(WebView webView, String category, String values) {
        put(webView, category, parse(values) - number(webView, category));
    }
}

/*
 * Decides whether a category may auto-refresh, turning the caller's flag off when the last refresh
 * is too recent.
 */
package com.bytedance.article.feed.util;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.services.ttfeed.settings.TTFeedSettingsManager;

public class FeedAutoRefreshUtil {

    private static final String TAG = "FeedAutoRefreshUtil";

    /**
     * 返回是否可以自动刷新
     */
    public static boolean enterFeedAutoRefresh(boolean isAutoRefreshOpen, long lastTime) {
        long time = System.currentTimeMillis();
        // The settings interval is in seconds; e.g. 600 becomes 600000 ms, so a lastTime 300000 ms
        // ago yields false.
        long interval = TTFeedSettingsManager.getInstance().getCategoryRefreshInterval() * 1000L;
        TLog.e(TAG, "lastTime is " + lastTime + " and interval is " + interval + " and ? " + (time - lastTime));
        if (time - lastTime < interval) {
            isAutoRefreshOpen = false;
            TLog.d(TAG, "lastTime is " + lastTime + " and interval is " + interval);
        }
        // Also forced off when the current clock reads under 10000 ms.
        if (isAutoRefreshOpen && time < 10000) {
            isAutoRefreshOpen = false;
            TLog.d(TAG, "lastApnTime is " + lastTime + " and interval is 10s");
        }
        return isAutoRefreshOpen;
    }
}

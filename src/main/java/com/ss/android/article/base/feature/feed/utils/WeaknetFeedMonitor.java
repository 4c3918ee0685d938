/*
 * Sends two analytics events for the main feed category when a refresh fails in weak-network mode:
 * one when offline cache is used as fallback and one for the failure itself. On a JSON error the
 * error is logged and that event is not sent.
 */
package com.ss.android.article.base.feature.feed.utils;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.feed.query.model.TTFeedResponseParams;
import com.bytedance.services.ttfeed.settings.TTFeedAppSettings;
import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WeaknetFeedMonitor {

    private static final String TAG = "WeaknetFeedMonitor";

    /**
     * 弱网模式下刷新失败兜底离线缓存埋点
     */
    public static void reportCacheTrigger() {
        try {
            final JSONObject json = new JSONObject();
            json.put("category_name", "__all__");
            AppLogNewUtils.onEventV3("cache_trigger", json);
        } catch (JSONException e) {
            TLog.e(TAG, e);
        }
    }

    /**
     * 弱网模式下刷新失败埋点
     */
    public static void reportRefreshFailed(TTFeedResponseParams requestItem) {
        try {
            final JSONObject json = new JSONObject();
            json.put("category_name", "__all__");
            // wait_time is the milliseconds since the request's network start time;
            // preload_offline_pool is true only when the offline pool type is 1. requestItem must
            // be non-null.
            json.put("wait_time", System.currentTimeMillis() - requestItem.getReportParams().mNewNetRequestStartTime);
            json.put("weak_net_mode_enabled", TTFeedAppSettings.Companion.getWeaknetModeConfigModel().getWeaknetModeEnabled());
            json.put("preload_offline_pool", requestItem.requestParams.mQueryOfflinePoolType == 1);
            AppLogNewUtils.onEventV3("refresh_failed", json);
        } catch (JSONException e) {
            TLog.e(TAG, e);
        }
    }
}

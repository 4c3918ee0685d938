/*
 * Builds monitoring and analytics reports for content loading and detail-page requests, then sends
 * them to a monitor and to an event log. Feed clicks are timed through static start marks that
 * callers read later. monitorEvent sends each request event to both sinks and then clears those
 * marks, so a start mark must be read before the next monitored event. Durations are filtered to
 * plausible ranges before they are recorded.
 */
package com.bytedance.article.common.helper;

import android.os.SystemClock;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.common.lib.AppLogNewUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorEventHelper {
    /**
     * One hour in milliseconds, the upper bound used by putDurationSafely.
     */
    private static final long MAX_DURATION = 1000 * 60 * 60;
    private static final String TAG = "MonitorEventHelper";

    /**
     * Appended to event names sent to the event log, so content_request is logged as
     * content_request_android.
     */
    private static final String TEA_SUFFIX = "_android";
    private static final String CONTENT_REQUEST = "content_request";
    private static final String CONTENT_PRELOAD_REQUEST = "content_preload_request";
    private static final int CONTENT_LOADING_STATUS_DEFAULT = 0;

    public static final String INTENT_KEY = "monitor_feed_click";

    @Deprecated
    private static long sFeedClickStart;

    private static long sClickStart;

    public static void monitorFeedClickStart() {
        sFeedClickStart = System.currentTimeMillis();
        // Measured on a monotonic clock that includes sleep; the wall-clock value kept for
        // deprecated callers sits beside it. Subtract it from a later elapsedRealtime() reading,
        // not from currentTimeMillis().
        sClickStart = SystemClock.elapsedRealtime();
    }

    @Deprecated
    public static long getFeedClickStart() {
        return sFeedClickStart;
    }

    public static long getClickStart() {
        return sClickStart;
    }

    public static void resetFeedClickStart() {
        sFeedClickStart = 0L;
        sClickStart = 0L;
    }

    public static void onContentLoading(String serviceName, String keyName, long duration) {
        onContentLoading(serviceName, keyName, duration, null, CONTENT_LOADING_STATUS_DEFAULT);
    }

    private static void onContentLoading(String serviceName, String keyName, long duration,
                                         JSONObject extra, int loadingStatus) {
        // Durations below 0 or above 10,000 ms are silently dropped.
        if (duration < 0 || duration > 10 * 1000) return;
        if (extra == null) {
            extra = new JSONObject();
        }
        try {
            // A caller-supplied extra is modified in place, and any exception while reporting is
            // swallowed so that monitoring does not throw into the caller.
            extra.put(keyName, duration);
            MonitorToutiao.monitorStatusAndDuration(serviceName, loadingStatus, extra, null);
        } catch (Exception ignored) {
        }
    }

    public static void onArticleDetailMonitor(String service, Article article) {
        onArticleDetailMonitor(service, 1, article);
    }

    public static void onArticleDetailMonitor(String service, int status, Article article){
        onArticleDetailMonitor(service, status, article, null);
    }

    /**
     * 文章详情页请求监控
     *
     * @param service 监控项service
     * @param status  状态，0表示失败，1表示成功
     * @param article 文章
     * @param extra   其他信息
     */
    // 监控：文章详情页请求的success&failure
    public static void onArticleDetailMonitor(String service, int status, Article article, JSONObject extra) {
        if (extra == null) {
            extra = new JSONObject();
        }
        // Article fields are added only when an article is given; a positive ad id is included,
        // and a zero or negative one is omitted.
        if (article != null) {
            try {
                extra.put("item_id", article.getItemId());
                extra.put("group_id", article.getGroupId());
                extra.put("aggr_type", article.getAggrType());

                long ad_id = article.getAdId();
                if (ad_id > 0) {
                    extra.put("ad_id", ad_id);
                }
            } catch (Exception ignored) {
            }
        }
        // Sent even when the article is null or a put failed, with whatever extra holds at that
        // point.
        MonitorToutiao.monitorStatusRate(service, status, extra);
    }


    /**
     * 详情页预加载请求监控
     * @param netWorkType 失败时的网络类型
     * @param retryCount  重试次数
     */
    public static void onArticlePreloadRequestMonitor(int netWorkType, int retryCount) {
        JSONObject category = new JSONObject();
        try {
            category.put("net_work_type_when_fail", netWorkType);
            category.put("retry_count", retryCount);
        } catch (JSONException e) {
            TLog.e(TAG, e);
        }
        TLog.i(TAG, CONTENT_PRELOAD_REQUEST + category.toString());
        monitorEvent(CONTENT_PRELOAD_REQUEST, category, null, null);
    }

    /**
     * 详情页请求监控
     * @param totalTime 请求总时长
     * @param isFull 是否详情页完整返回
     * @param isPurchase 是否为付费内容
     * @param isVideo 是否为视频
     * @param isResponseEmpty 是否有数据返回
     * @param httpCode http状态码
     * @param index 为第几请求
     * @param state 请求状态 state value enum
     * @param ttnetCode ttnet错误码
     * @param ttnetTotalTime ttnet请求的总时长
     * @param httpMsg http返回的message信息
     */
    public static void onArticleDetailRequestMonitor(
            long totalTime,
            long groupID, long itemID, int aggrType,
            boolean isFull, boolean isPurchase, boolean isVideo,
            boolean isResponseEmpty, int httpCode, int index, int state,
            int ttnetCode, long ttnetTotalTime, String httpMsg
    ) {
        JSONObject category = new JSONObject();
        JSONObject metric = new JSONObject();
        try {
            // Flags are stored as 1 or -1 through booleanToInt; for example, isFull true gives
            // full=1 and false gives full=-1.
            category.put("full", booleanToInt(isFull));
            category.put("is_purchase", booleanToInt(isPurchase));
            category.put("is_video", booleanToInt(isVideo));
            category.put("is_response_empty", booleanToInt(isResponseEmpty));
            category.put("http_code", httpCode);
            category.put("http_msg", httpMsg);
            category.put("index", index);
            category.put("group_id", groupID);
            category.put("item_id", itemID);
            category.put("aggrType", aggrType);
            category.put("state", state);
            category.put("ttnet_code", ttnetCode);

            AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
            if (appCommonContext != null) {
                // The version code is added only when the common-context service is available.
                category.put("new_update_version_code", appCommonContext.getUpdateVersionCode());
            }
            // Durations outside 0 to 3,600,000 ms are left out of metric rather than recorded; for
            // example, a total_time of -5 is omitted.
            putDurationSafely(metric, "ttnet_total_time", ttnetTotalTime); //duration
            putDurationSafely(metric, "total_time", totalTime);
        } catch (JSONException e) {
            TLog.e(TAG, e);
        }

        TLog.i(TAG, CONTENT_REQUEST + category.toString() + " metric: " + metric.toString());
        monitorEvent(CONTENT_REQUEST, category, metric, null);
    }

    public static void putDurationSafely(JSONObject metric, String key, long duration) throws JSONException {
        if (duration < 0 || duration > MAX_DURATION) {
            return;
        }
        metric.put(key,duration);
    }

    public static void monitorEvent(String eventName, JSONObject category, JSONObject metric,
                                    JSONObject extra) {
        // The merged copy takes category, then metric, then extra, so a later source overwrites an
        // earlier one that has the same key; the monitor call receives the three objects
        // separately.
        JSONObject json = new JSONObject();
        try {
            addAll(category, json);
            addAll(metric, json);
            addAll(extra, json);
        } catch (JSONException e) {
            TLog.w(TAG, "monitorEvent", e);
        }
        MonitorUtils.monitorEvent(eventName, category, metric, extra);
        AppLogNewUtils.onEventV3(eventName + TEA_SUFFIX, json);
        // Every event sent through here clears both click start marks, including events unrelated
        // to clicks.
        resetFeedClickStart();//重置点击起始时间
    }

    private static void addAll(JSONObject src, JSONObject dst) throws JSONException {
        if (src == null || dst == null) {
            return;
        }
        Iterator<String> it = src.keys();
        while (it.hasNext()) {
            String key = it.next();
            dst.putOpt(key, src.get(key));
        }
    }

    /**
     * 上报埋点事件，事件名追加后缀
     */
    public static void onAppLogEvent(String eventName, JSONObject extraJson) {
        AppLogNewUtils.onEventV3(eventName + TEA_SUFFIX, extraJson);
    }

    public static int booleanToInt(boolean condition) {
        // Maps true to 1 and false to -1, never to 0.
        return condition ? 1 : -1;
    }
}

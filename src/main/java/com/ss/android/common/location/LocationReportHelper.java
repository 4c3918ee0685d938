/*
 * Sends two APM events that bracket a location request: one when it starts, with the caller tag,
 * force and background flags and the time since the previous call, and one when it ends, with
 * success, cache and flag fields and its cost. Each method sorts its values into three JSON
 * objects and hands them to ApmAgent.monitorEvent. Numbers go into metric, booleans into log type
 * and the tag into category; the completion event passes no category.
 */
package com.ss.android.common.location;

import com.bytedance.apm.ApmAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定位相关上报
 */
public class LocationReportHelper {
    /**
     * 开始执行定位请求
     *
     * @param invokeTag                调用场景标识
     * @param forceLocale              强制定位
     * @param inBackground             是否在后台调用该方法
     * @param intervalWithLastInvoke   距离上一次调用该方法的间隔时间
     */
    public static void reportInvokeLocale(String invokeTag, boolean forceLocale, boolean inBackground, long intervalWithLastInvoke) {
        JSONObject metric = new JSONObject();
        JSONObject logType = new JSONObject();
        JSONObject category = new JSONObject();

        // With constant non-null keys and long, boolean or string values, put has nothing to
        // reject, and the event is sent even if it did throw; a null invokeTag just leaves
        // invoke_tag out of category.
        try {
            metric.put(KeyConstants.KEY_INTERVAL_WITH_LAST_INVOKE, intervalWithLastInvoke);

            logType.put(KeyConstants.KEY_FORCE_LOCALE, forceLocale);
            logType.put(KeyConstants.KEY_IN_BACKGROUND, inBackground);

            category.put(KeyConstants.KEY_INVOKE_TAG, invokeTag);
        } catch (JSONException ignore) {
        }

        ApmAgent.monitorEvent(KeyConstants.SERVICE_INVOKE_LOCALE_START, logType, metric, category);
    }

    /**
     * 定位请求执行完成
     *
     * @param localeSuccess 是否定位成功
     * @param forceLocale   强制定位
     * @param inBackground  是否在后台执行的该调用
     * @param isCache       当次请求结果是否从缓存中读取
     * @param invokeCost    执行定位请求所花费的时间
     */
    public static void reportInvokeLocaleWhenComplete(boolean localeSuccess, boolean forceLocale, boolean inBackground, boolean isCache, long invokeCost) {
        JSONObject metric = new JSONObject();
        JSONObject logType = new JSONObject();

        try {
            metric.put(KeyConstants.KEY_INVOKE_COST, invokeCost);

            logType.put(KeyConstants.KEY_FORCE_LOCALE, forceLocale);
            logType.put(KeyConstants.KEY_IN_BACKGROUND, inBackground);
            logType.put(KeyConstants.KEY_IS_CACHE, isCache);
            logType.put(KeyConstants.KEY_LOCALE_SUCCESS, localeSuccess);
        } catch (JSONException ignore) {
        }

        // A null category means completion events carry no caller tag and can be grouped only by
        // their log-type flags and cost.
        ApmAgent.monitorEvent(KeyConstants.SERVICE_INVOKE_LOCALE_COMPLETE, logType, metric, null);
    }

    /**
     * Event names and JSON keys used by both methods; force_locale and in_background appear in
     * both events, so start and completion records share those fields.
     */
    private static class KeyConstants {
        //EVENT
        public static final String SERVICE_INVOKE_LOCALE_START = "service_invoke_locale_start";
        public static final String SERVICE_INVOKE_LOCALE_COMPLETE = "service_invoke_locale_complete";

        //SERVICE_INVOKE_LOCALE_COMPLETE
        public static final String KEY_FORCE_LOCALE = "force_locale";
        public static final String KEY_IS_CACHE = "is_cache";
        public static final String KEY_IN_BACKGROUND = "in_background";
        public static final String KEY_LOCALE_SUCCESS = "locale_success";

        //SERVICE_INVOKE_LOCALE_START
        public static final String KEY_INVOKE_TAG = "invoke_tag";
        public static final String KEY_INTERVAL_WITH_LAST_INVOKE = "interval_with_last_invoke";

        //Metric
        public static final String KEY_INVOKE_COST = "invoke_cost";
    }
}

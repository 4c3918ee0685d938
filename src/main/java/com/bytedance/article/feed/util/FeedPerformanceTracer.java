/*
 * Builds the extra JSON for a feed load-status event from a response's timing and error fields, or
 * returns null when there is nothing to report. Net and local durations appear only when positive;
 * total time runs from the request's query start to now; exception name, message and remote IP are
 * added only when non-empty.
 */
package com.bytedance.article.feed.util;

import android.content.Context;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.feed.query.model.TTFeedRequestParams;
import com.bytedance.article.feed.query.model.TTFeedResponseParams;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录从网络加载数据到解析处理等阶段的性能耗时
 */
public class FeedPerformanceTracer {

    /**
     * 构造加载状态的打点参数
     *
     * @param context  上下文
     * @param response 服务器返回的响应
     */
    public static JSONObject buildLoadStatusExtraJson(Context context, TTFeedResponseParams response) {
        // The context is only checked for null and is not read otherwise.
        if (context == null || response == null) {
            return null;
        }
        // Null unless the query start is positive and at least one of the net or local durations
        // is positive.
        if (((TTFeedRequestParams)response.requestParams).mQueryStartTime <= 0
                || (response.getReportParams().mNetRequestDuration <= 0 && response.getReportParams().mLocalLoadDuration <= 0)) {
            return null;
        }
        JSONObject obj = null;
        try {
            //总耗时
            long totalDuration = System.currentTimeMillis() - ((TTFeedRequestParams)response.requestParams).mQueryStartTime;
            obj = new JSONObject();
            if (response.getReportParams().mNetRequestDuration > 0) {
                obj.put("net_request_time", response.getReportParams().mNetRequestDuration);
            }
            if (response.getReportParams().mLocalLoadDuration > 0) {
                obj.put("local_load_time", response.getReportParams().mLocalLoadDuration);
            }
            obj.put("total_time", totalDuration);
            if (!StringUtils.isEmpty(response.mExceptionName)) {
                obj.put("exception", response.mExceptionName);
            }
            if (!StringUtils.isEmpty(response.mExceptionMsg)) {
                obj.put("exception_msg", response.mExceptionMsg);
            }
            if (!StringUtils.isEmpty(response.mRemoteIp)) {
                obj.put("error_ip", response.mRemoteIp);
            }
            if (Logger.debug()) {
                TLog.d("Performance", "PerformanceTraceUtils.sendLoadStatusEvent:" + obj.toString());
            }
        } catch (JSONException e) {
            // On a JSON error the partly filled object is still returned.
            e.printStackTrace();
        }
        return obj;
    }
}

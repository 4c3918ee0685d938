/*
 * Classifies feed queries by type and reports feed timing, load type, load result, deduplication
 * and weak-network events through AppLogNewUtils.onEventV3, MonitorUtils and MonitorToutiao, plus
 * small helpers for view reuse and error labels. getQueryType is the shared classifier:
 * reportFeedFetchTime and reportFeedResult both call it to fill the load-type field. Durations are
 * differences between timestamps held in the response's report params and the request's query
 * start. reportFeedFetchTime also writes the last network time into the static feedNetworkTime.
 * Where a JSONObject is built, JSON errors are caught inside the method, so a failed build skips
 * or truncates a report instead of throwing.
 */
package com.bytedance.article.feed.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.android.gaia.activity.slideback.ActivityStack;
import com.bytedance.article.baseapp.settings.TtCoreDataTestSettingsManager;
import com.bytedance.article.common.model.feed.FeedDataArguments;
import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.feed.query.model.TTFeedRequestParams;
import com.bytedance.article.feed.query.model.TTFeedResponseParams;
import com.bytedance.common.utility.Logger;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.ss.android.article.base.app.EventConfigHelper;
import com.ss.android.article.base.feature.feed.utils.NewUserHelper;
import com.alvabex.utility.JsonBuilder;
import com.ss.android.article.ttfeed.R;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.common.lib.AppLogNewUtils;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedUtils {

    private static final String TAG = "FeedUtils";

    private static final String FEED_FETCH_TIME_EVENT = "feed_fetch_time_android";
    private static final String FEED_FETCH_TIME_MONITOR = "feed_fetch_time";
    private static final String FEED_LOAD_TYPE = "feed_load_type";
    private static final String FEED_LOAD_RESULT = "feed_load_result";
    private static final String FEED_DEDUPLICATE_MONITOR = "feed_deduplicate_monitor";
    private static final String FEED_SHOW_LOADING = "feed_load_show_loading";
    /**
     * 下拉刷新
     */
    public static int PULL_REFRESH = 0;

    /**
     * 加载更多
     */
    public static int LOAD_MORE = 1;
    /**
     * Further query-type codes from getQueryType; together with PULL_REFRESH, LOAD_MORE and
     * TOPVIEW_AD_FORCE_REFRESH these are the values sent as feed_load_type and
     * feed_load_result_type.
     */
    public static int PRE_LOAD_MORE = 2;
    public static int INSERT_RECOMMEND = 3;
    /**
     * 顶通广告非用户触发刷新
     */
    public static int TOPVIEW_AD_FORCE_REFRESH = 4;
    public static int LOAD_SUCCESS = 0;
    public static int LOAD_OFFLINE_POOL_SUCCESS = -1;

    /**
     * refreshType values that getQueryType maps to INSERT_RECOMMEND.
     */
    public static int REFRESH_TYPE_INSERT_RECOMMEND = 7;
    public static int REFRESH_TYPE_INSERT_RELATED = 8;

    /**
     * Network time of the latest fetch report, end minus start of the new net request; updated
     * only when that report had a positive net duration, so otherwise it keeps the previous value.
     */
    public static long feedNetworkTime = 0;

    /**
     * True only when the view's item_reuse_tag is the Boolean.TRUE instance; the check is by
     * reference, which an autoboxed true satisfies, while a null view or any other tag gives
     * false.
     */
    public static boolean isReuseView(View convertView) {
        if (convertView == null) {
            return false;
        }
        Object tag = convertView.getTag(R.id.item_reuse_tag);
        boolean isReuseHolder = tag == Boolean.TRUE;
        return isReuseHolder;
    }


    /**
     * Checks in fixed priority: pull refresh first (an ad query turns it into
     * TOPVIEW_AD_FORCE_REFRESH, 4), then pre-load-more (2), then refreshType 7 or 8
     * (INSERT_RECOMMEND, 3), else LOAD_MORE (1). E.g. a pulling-refresh request that also has
     * mIsPreLoadMore set still returns 0 or 4. requestParams must be a TTFeedRequestParams for the
     * cast to succeed.
     */
    public static int getQueryType(TTFeedResponseParams responseParams) {
        if (((TTFeedRequestParams)responseParams.requestParams).mIsPullingRefresh) {
            if (((TTFeedRequestParams)responseParams.requestParams).isAdQuery) {
                return TOPVIEW_AD_FORCE_REFRESH;
            }
            return PULL_REFRESH;
        } else if (((TTFeedRequestParams)responseParams.requestParams).mIsPreLoadMore) {
            return PRE_LOAD_MORE;
        } else if (((TTFeedRequestParams)responseParams.requestParams).refreshType == REFRESH_TYPE_INSERT_RECOMMEND
                || ((TTFeedRequestParams)responseParams.requestParams).refreshType == REFRESH_TYPE_INSERT_RELATED) {
            return INSERT_RECOMMEND;
        } else {
            return LOAD_MORE;
        }
    }


    /**
     * Builds one defaultInfo object for the feed_fetch_time_android event. The per-phase network
     * breakdown, launch fields and install flags are added and sent to the monitor only when the
     * net request duration is positive; feed_local_time and the connection type are added
     * afterwards, so they reach only the AppLog event. A JSONException skips everything after it,
     * including the AppLog event.
     */
    public static void reportFeedFetchTime(TTFeedResponseParams responseParams, boolean isPreload) {
        try {
            long timeStampNow = System.currentTimeMillis();
            JSONObject monitorInfo = new JSONObject();
            JSONObject defaultInfo = new JSONObject();
            defaultInfo.put("feed_load_type", getQueryType(responseParams));
            // Wall time from the request's query start to this report, e.g. start 1000 and now
            // 1600 give 600.
            defaultInfo.put("feed_total_time", timeStampNow - ((TTFeedRequestParams)responseParams.requestParams).mQueryStartTime);
            if (responseParams.getReportParams().mNetRequestDuration > 0) {
                monitorInfo.put("has_retry", responseParams.getReportParams().mHasRetry ? 1 : 0);
                defaultInfo.put("has_retry", responseParams.getReportParams().mHasRetry ? 1 : 0);
                // Each phase field is a gap between two recorded timestamps, e.g. query start 1000
                // and net start 1050 give feed_query_to_fetch 50.
                defaultInfo.put("feed_query_to_fetch", responseParams.getReportParams().mNewNetRequestStartTime - ((TTFeedRequestParams)responseParams.requestParams).mQueryStartTime);
                defaultInfo.put("feed_server_time", responseParams.getReportParams().mServerTiming);

                feedNetworkTime = responseParams.getReportParams().mNewNetRequestEndTime - responseParams.getReportParams().mNewNetRequestStartTime;

                defaultInfo.put("feed_network_time", feedNetworkTime);
                defaultInfo.put("feed_net_to_parse", responseParams.getReportParams().mParseDataStartTime - responseParams.getReportParams().mNewNetRequestEndTime);
                defaultInfo.put("feed_parse_time", responseParams.getReportParams().mParseDataTime);
                defaultInfo.put("feed_parse_to_db", responseParams.getReportParams().mDbOperationStartTime - responseParams.getReportParams().mParseDataEndTime);
                defaultInfo.put("feed_db_time", responseParams.getReportParams().mDbOperationTime);
                defaultInfo.put("feed_db_to_show", timeStampNow - responseParams.getReportParams().mDbOperationEndTime);
                defaultInfo.put("feed_client_handle_time", timeStampNow - responseParams.getReportParams().mNewNetRequestEndTime);
                defaultInfo.put("feed_is_preload", isPreload);
                defaultInfo.put("feed_category_name", ((TTFeedRequestParams)responseParams.requestParams).mCategory);

                // Only for preloads with a non-empty request URL; cold_start is therefore always 1
                // here, and the attached flags are plain substring checks on the URL.
                if (isPreload && !TextUtils.isEmpty(responseParams.requestUrl)) {
                    defaultInfo.put("launch_load_feed", timeStampNow - NewUserLaunchMonitor.getAppLaunchTime());
                    defaultInfo.put("cold_start", NewUserLaunchMonitor.boolToInt(isPreload));
                    defaultInfo.put("applist_attached", NewUserLaunchMonitor.boolToInt(responseParams.requestUrl.contains("cur_name")));
                    defaultInfo.put("did_attached", NewUserLaunchMonitor.boolToInt(responseParams.requestUrl.contains("device_id")));
                    defaultInfo.put("location_attached", NewUserLaunchMonitor.boolToInt(responseParams.requestUrl.contains("latitude")));
                }

                // The current index is recorded before increaseFeedFetchIndex is called, and
                // defaultInfo as built so far is passed to onFeedFetchResult.
                if (RealTimeReportUtil.isNeedAddTimes()) {
                    defaultInfo.put("new_user_feed_load_times", RealTimeReportUtil.getCurFeedFetchIndex());
                    RealTimeReportUtil.increaseFeedFetchIndex();
                    RealTimeReportUtil.onFeedFetchResult(ActivityStack.getTopActivity(), defaultInfo);
                }
                // feed_delay_test is set only when a test config exists: 1 for a positive load
                // delay, else 0.
                if (TtCoreDataTestSettingsManager.INSTANCE.getTtCoreDataTestConfig() != null) {
                    if (TtCoreDataTestSettingsManager.INSTANCE.getTtCoreDataTestConfig().getFeedLoadDelayTime() > 0){
                        defaultInfo.put("feed_delay_test", 1);
                    } else {
                        defaultInfo.put("feed_delay_test", 0);
                    }
                }
                // These flags are written as the strings "1" or "0", not as numbers.
                defaultInfo.put("is_new_install", String.valueOf(NewUserHelper.isNewInstall()? 1: 0));
                defaultInfo.put("is_first_launch",  String.valueOf(NewUserHelper.isFirstLaunch()? 1: 0));
                defaultInfo.put("is_first_launch_within_30sec", String.valueOf(NewUserHelper.isFirstLaunchWith30Sec(ServiceManager.getService(AppCommonContext.class).getContext()) ? 1 : 0));
                defaultInfo.put("is_overlay_install", NewUserHelper.isOverlayInstall(ServiceManager.getService(AppCommonContext.class).getContext()) ? "1" : "0");
                defaultInfo.put("is_overlay_launch_within_30sec", NewUserHelper.isOverlayLaunchWithin30s() ? "1" : "0");
                // The monitor receives monitorInfo, which holds only has_retry, and defaultInfo as
                // built up to this point.
                MonitorUtils.monitorEvent(FeedUtils.FEED_FETCH_TIME_MONITOR, monitorInfo, defaultInfo, null);
            }
            if (responseParams.getReportParams().mLocalLoadDuration > 0) {
                defaultInfo.put("feed_local_time", responseParams.getReportParams().mLocalLoadDuration);
            }

            // Added for every report that gets this far, whether or not a network request
            // happened.
            defaultInfo.put("cronet_connetion_type", responseParams.getReportParams().mCronetConnectionType);
            AppLogNewUtils.onEventV3(FEED_FETCH_TIME_EVENT, defaultInfo);
        } catch (JSONException e) {

        }
    }

    /**
     * 上报拉取数据的方式
     *
     * @param reportType 上报类型
     */
    public static void reportFeedLoadType(int reportType) {
        // Sends reportType as feed_load_type; a JSON error drops the event.
        try {
            JSONObject monitorInfo = new JSONObject();
            monitorInfo.put("feed_load_type", reportType);
            AppLogNewUtils.onEventV3(FEED_LOAD_TYPE, monitorInfo);
        } catch (JSONException je) {

        }
    }

    /**
     * 上报分类出现loading
     */
    public static void reportFeedLoadingView() {
        // The event carries no parameters.
        AppLogNewUtils.onEventV3(FEED_SHOW_LOADING, null);
    }

    /**
     * Copies every key of src into target, overwriting equal keys; putOpt skips null keys and
     * values, and a null src or target does nothing.
     */
    private static void addAll(JSONObject src, JSONObject target) throws JSONException {
        if (src == null || target == null) {
            return;
        }
        Iterator<String> keys = src.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = src.get(key);
            target.putOpt(key, value);
        }
    }

    /**
     * 上报刷新的结果
     */
    public static void reportFeedResult(int status, TTFeedResponseParams response) {
        // The same monitorInfo goes to AppLog, the monitor and RealTimeReportUtil; cold_start
        // mirrors the request's mPreload flag. A JSON error before sending drops all three.
        try {
            JSONObject monitorInfo = new JSONObject();
            monitorInfo.put("feed_result_status", status);
            monitorInfo.put("feed_load_result_type", getQueryType(response));
            monitorInfo.put("cold_start", ((TTFeedRequestParams) response.requestParams).mPreload);
            AppLogNewUtils.onEventV3(FEED_LOAD_RESULT, monitorInfo);
            MonitorUtils.monitorEvent(FEED_LOAD_RESULT, monitorInfo, null, null);
            RealTimeReportUtil.onFeedLoadResult(ActivityStack.getTopActivity(), monitorInfo);
        } catch (JSONException e) {

        }
    }

    /**
     * A refer of -1 means take the arguments' mReferType; any other value is replaced by 1, e.g.
     * refer 3 reports 1. _staging_flag is added unless only V3 events are being sent.
     */
    public static void sendEventV3(FeedDataArguments param, long concernId, String refreshType, int refer) {
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.put("category_name", param.mCategoryName);
        jsonBuilder.put("refresh_type", refreshType);
        jsonBuilder.put("concern_id", concernId);
        if (refer == -1) {
            refer = param.mReferType;
        } else {
            refer = 1;
        }
        jsonBuilder.put("refer", refer);
        if (!EventConfigHelper.getInstance().isOnlySendEventV3()) {
            jsonBuilder.put("_staging_flag", 1);
        }
        AppLogNewUtils.onEventV3("category_refresh", jsonBuilder.create());
    }

    /**
     * Computes total latency from the start time that matches the query kind, then logs a
     * channel_fetch or channel_fetch_local record through MonitorToutiao. Nothing is logged unless
     * a net or local duration is positive and total is above 0.
     */
    public static void statQueryResult(@NonNull TTFeedResponseParams response, long pullStartTime,
                                       long cateNameClickTime, long pullEndTime, long prefetchedTime,
                                       long loadMoreTime, FeedDataArguments param, long concernId) {
        TTFeedRequestParams request =  (TTFeedRequestParams)response.requestParams;
        // Now is taken 200 ms ahead, so every duration ending at currentTime includes that 200;
        // e.g. pullStartTime 1000 and a clock of 1500 give total 700.
        long currentTime = System.currentTimeMillis() + 200;
        String label = "channel_fetch";
        //总耗时
        long total;
        // A positive mMaxBehotTime marks load-more; without loadMoreTime total stays 0 and nothing
        // is logged, even if other start times are set.
        if (request.mMaxBehotTime > 0) {
            if (loadMoreTime > 0){
                //加载更多
                total = currentTime - loadMoreTime;
            } else {
                total = 0;
            }
        } else if (pullStartTime > 0) {
            //下拉刷新
            total = currentTime - pullStartTime;
        } else if (cateNameClickTime > 0) {
            //点击分类
            total = currentTime - cateNameClickTime;
        } else if (prefetchedTime > 0) {
            // 预读取
            total = currentTime - prefetchedTime;
        } else {
            // With no known start time, total is 0 and nothing is logged.
            total = 0;
        }
        if (response.getReportParams().mNetRequestDuration > 0 || response.getReportParams().mLocalLoadDuration > 0) {
            if (total > 0) {
                JSONObject categoryParams = new JSONObject();
                try {
                    // Refer type 2 also records concern_id alongside the category.
                    if (param.mReferType == 2) { // categoryName is concernId
                        categoryParams.put("concern_id", concernId);
                        categoryParams.put("category", param.mCategoryName);
                    } else {
                        categoryParams.put("category", param.mCategoryName);
                    }
                    if (request.mMaxBehotTime > 0) {
                        categoryParams.put("is_refresh", 0);
                    } else {
                        categoryParams.put("is_refresh", 1);
                    }
                    if (response.getReportParams().mHasRetry) {
                        categoryParams.put("has_retryed", 1);
                    } else {
                        categoryParams.put("has_retryed", 0);
                    }
                    if (prefetchedTime > 0) {
                        categoryParams.put("is_prefetch", 1);
                    } else {
                        categoryParams.put("is_prefetch", 0);
                    }
                    //1.total
                    categoryParams.put("total", total);
                    //2.gesture_duration 下拉刷新的手势时长
                    if (request.mMaxBehotTime <= 0 && pullStartTime > 0) {
                        // Logged only when the pull ended after it started.
                        if (pullEndTime >  pullStartTime) {
                            categoryParams.put("gesture_duration", pullEndTime - pullStartTime);
                        }
                    }
                    // This breakdown uses mNetRequestStartTime and mNetRequestEndTime, not the
                    // mNew timestamps read by reportFeedFetchTime; rid is added when a server log
                    // id exists.
                    if (response.getReportParams().mNetRequestDuration > 0) {
                        //3.gesture_to_net 手势结束到发起网络请求
                        categoryParams.put("gesture_to_net", response.getReportParams().mNetRequestStartTime - pullEndTime);
                        //4.网络时间
                        categoryParams.put("network", response.getReportParams().mNetRequestDuration);
                        //5.network_to_parse 网络返回数据到解析数据
                        categoryParams.put("net_to_parse", response.getReportParams().mParseDataStartTime - response.getReportParams().mNetRequestEndTime);
                        //6.parse_data_duration
                        categoryParams.put("parse_data_duration", response.getReportParams().mParseDataTime);
                        //7.parse_to_db 数据解析到写DB的时间
                        categoryParams.put("parse_to_db", response.getReportParams().mDbOperationStartTime - response.getReportParams().mParseDataEndTime);
                        //8.db_duration 操作数据库的时间
                        categoryParams.put("db_duration", response.getReportParams().mDbOperationTime);
                        if (response.mServerLogId != null) {
                            categoryParams.put("rid", response.mServerLogId);
                        }
                    }
                    // A positive local duration switches the label even when a network duration is
                    // also present.
                    if (response.getReportParams().mLocalLoadDuration > 0) {
                        //9.本地加载时间
                        label = "channel_fetch_local";
                        categoryParams.put("local", response.getReportParams().mLocalLoadDuration);
                    }
                    if (request.mMaxBehotTime > 0) {
                        //10.DB操作结束到回调前端时间
                        categoryParams.put("db_to_show", currentTime - response.getReportParams().mDbOperationEndTime);
                    }
                } catch (JSONException e) {
                    // After a JSON error the partly filled params are still logged.
                    e.printStackTrace();
                }
                MonitorToutiao.monitorLogSend(label, categoryParams);
                if (Logger.debug()) {
                    TLog.d(label, categoryParams.toString());
                }
            }
        }
    }

    /**
     * The ratio goes into one object and the detail array into another, passed as the third and
     * fourth arguments of monitorEvent with null as the second; a JSON error still sends whatever
     * was filled.
     */
    public static void reportFeedDeduplicateMonitor(double diffRatio, JSONArray diffDetails) {
        JSONObject monitorInfo = new JSONObject();
        JSONObject monitorLog = new JSONObject();
        try {
            //前后两次返回数据去重对比返回结果，类型  double
            monitorInfo.put("feed_deduplicate_metric", diffRatio);
            //去重明细
            monitorLog.put("feed_deduplicate_extra", diffDetails);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MonitorUtils.monitorEvent(FEED_DEDUPLICATE_MONITOR, null, monitorInfo, monitorLog);
    }

    /**
     * Sends both values unchanged as weaknet_show parameters.
     */
    public static void reportWeakNetFeedShow(int enable, int type) {
        JSONObject json = new JSONObject();
        try {
            json.put("weak_net_mode_enabled", enable);
            json.put("weak_net_mode_type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogNewUtils.onEventV3("weaknet_show", json);
    }

    @NotNull
    public static String getQueryErrorLabel(int queryErrorCode) {
        // Codes 12 to 17 and 19 have their own labels; 18 and any other code give unknown_error,
        // so the result is never null.
        switch (queryErrorCode) {
            case 12:
                return "no_connections";
            case 13:
                return "connect_timeout";
            case 14:
                return "network_timeout";
            case 15:
                return "network_error";
            case 16:
                return "server_error";
            case 17:
                return "api_error";
            case 19:
                return "service_unavailable";
            default:
                return "unknown_error";
        }
    }
}

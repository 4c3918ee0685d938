/*
 * Turns feed request and response state into monitoring events, status rates and logs, mostly
 * through ApmAgent, MonitorToutiao and MonitorUtils. Every method is static and no state is shared
 * between calls. Some reporters pick a status code from their input before sending, such as the
 * load-status type from network stack and foreground state, or the data-validity status from the
 * item count. Most reporters build a JSON extra and swallow JSON errors, so monitoring failures do
 * not reach the feed code.
 */
package com.bytedance.article.feed.query;

import android.text.TextUtils;

import com.bytedance.android.query.feed.model.FeedQueryResponse;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.apm.ApmAgent;
import com.bytedance.article.baseapp.common.AppDataManager;
import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.feed.query.model.TTFeedQueryRequest;
import com.bytedance.article.feed.query.model.TTFeedQueryResponse;
import com.bytedance.article.feed.query.model.TTFeedRequestParams;
import com.bytedance.article.feed.query.model.TTFeedResponseParams;
import com.bytedance.article.feed.util.TTFeedMonitor;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.ttnet.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed监控相关的方法
 */

public class FeedMonitor {

    private static final String FEED_HAS_NO_MORE_DATA = "feed_has_no_more_data";
    private static final String FEED_LACK_KEY_FIELD = "feed_lack_key_field";
    private static final String TAG = "FeedMonitor";
    private static final String NEW_DB_SIZE = "new_db_size";
    private static final String DB_CATEGORY_INFO = "db_category_info";
    private static final String FEED_LOAD_STATUS = "feed_load_status";
    private static final String FEED_GET_APP_LIST_PASS_TIME = "feed_get_app_list_pass_time";
    private static final String FEED_GET_APP_LIST_PASS_TIME2 = "feed_get_app_list_pass_time2";
    private static final String ARTICLE_WITHOUT_TITLE = "article_without_title";
    private static final String FEED_EMPTY_CELL = "unrealize_cell_type_ui";
    private static final String FEED_NO_STICK_ERROR = "feed_no_stick_error";
    private static final String FEED_LOAD_MORE_STICK_ERROR = "feed_load_more_stick_error";
    private static final String FEED_INVALIDATE_DATA = "feed_invalidate_data";
    private static final String FEED_NO_DATA = "feed_no_data2";
    private static final String FEED_CAN_NOT_REFRESH = "feed_can_not_refresh";
    private static final String FEED_ALWAYS_LOADING = "feed_always_loading";
    private static final String FEED_DUPLICATE_ALL = "feed_duplicate_all";
    private static String sDBQueryThreadName;
    private static String sLastDBQueryThread;

    public static final int STATUS_PULL_REFRESH = 1;
    public static final int STATUS_LOAD_MORE = 2;

    public static final int STATUS_LACK_TITLE = 1;
    public static final int STATUS_LACK_IMAGE_LIST = 2;
    public static final int STATUS_OTHER_ERROR = 2;
    private static final int STATUS_FEED_NORMAL_DATA = 0;
    private static final int STATUS_FEED_NO_DATA = 1;// feed中没有数据
    private static final int STATUS_FEED_INVALIDATE_DATA = 2;


    /**
     * Returns early when req is null, since instanceof is false for null; any other exception
     * raised while building the payload is caught and logged at error level.
     */
    public static void reportFeedLoadStatus(TTFeedQueryRequest req, FeedQueryResponse resp) {
        TTFeedRequestParams params;
        if (req instanceof TTFeedQueryRequest) {
            params = (TTFeedRequestParams) req.getParams();
        } else {
            return;
        }
        FeedLoadStatusBean status = req.getLoadStatus();
        JSONObject extra = new JSONObject();
        try {
            // Most values come from two sources: location, URL and error details from the
            // load-status bean, and category, list type and time range from the request params.
            extra.put("LBS_status", status.isLocationAuthorize ? "authroize" : "null");
            extra.put("city", status.city);
            extra.put("category_id", params.mCategory);
            extra.put("concern_id", params.mConcernId);
            extra.put("list_type", params.mListType);
            extra.put("strict", status.isUseStrict ? 1 : 0);
            extra.put("request_url", status.requestUrl);
            extra.put("loc_mode", status.locMode);
            extra.put("min_behot_time", params.mMinBehotTime);
            extra.put("max_behot_time", params.mMaxBehotTime);
            extra.put("cp", status.timeHash);
            extra.put("error", status.error);
            extra.put("error_code", status.errCode);
            // total_count is added only when the response is the TT subclass; other response types
            // leave it out.
            if (resp instanceof TTFeedQueryResponse) {
                extra.put("total_count", ((TTFeedQueryResponse) resp).mTotalCount);
            }
            extra.put("is_revert_loadmore", params.isLoadMoreRevert ? 1 : 0);
            extra.put("is_db_revert", params.isDbRevert);
            extra.put("http_count", status.httpCount);
            extra.put("request_count", status.requestCount);
            // tt_from and response are added only when non-empty, and user_city only for the
            // "news_local" category with a non-empty city.
            if (!TextUtils.isEmpty(params.mFrom)) {
                extra.put("tt_from", params.mFrom);
            }
            if (!TextUtils.isEmpty(status.originResponse)) {
                extra.put("response", status.originResponse);
            }

            extra.put("refer", params.mReferType);
            if ("news_local".equals(params.mCategory) && !StringUtils.isEmpty(params.mCity)) {
                extra.put("user_city", params.mCity);
            }

            boolean cronet = HttpClient.isCronetClientEnable();
            if (cronet) {
                // The helper may already add cronet_internal_error_code; the fallback below then
                // fills it from the HTTP status code of an HttpResponseException, or with 200 when
                // errCode is -99.
                TTNetHelper.tryAddCronetErrCode(status.throwable, extra);

                if (!extra.has("cronet_internal_error_code")) {
                    if (status.throwable instanceof HttpResponseException) {
                        extra.put("cronet_internal_error_code", ((HttpResponseException) status.throwable).getStatusCode());
                    } else if (status.errCode == -99) {
                        extra.put("cronet_internal_error_code", 200);
                    }
                }
            }

            // Status type by stack and app state: foreground without Cronet is 0, foreground with
            // Cronet is 1, background with Cronet is 2, background without Cronet is 3.
            int type = cronet ? 1 : 0;

            if (!AppDataManager.INSTANCE.isAppForeground()) {// backgroud running
                if (cronet) {
                    type = 2;

                } else {
                    type = 3;
                }
            }

            MonitorToutiao.monitorStatusAndDuration(FEED_LOAD_STATUS, type, extra, null);
            TLog.i(TAG, "[reportFeedLoadStatus] extra: " + extra);
        } catch (JSONException e) {
            TLog.w(TAG, "[reportFeedLoadStatus] JsonException: " + e.toString());

        } catch (Exception e) {
            TLog.e(TAG, "[reportFeedLoadStatus] Error: " + e.toString());
        }
    }

    /**
     * Reports only counts that getFeedDataValidateStatus rates abnormal. For example, a length of
     * 3 rates 2 and is reported with the category and length. A length of 0 rates 1 and
     * additionally ends the TTFeedMonitor stat with the no-data error.
     */
    public static void checkFeedDataValid(int dataLength, TTFeedResponseParams params) {
        try {
            int status = getFeedDataValidateStatus(dataLength);
            // Abnormal results for the category equal to the escaped constant below are dropped
            // before any event is built; requestParams must be a TTFeedRequestParams or the cast
            // throws.
            if (status == STATUS_FEED_NORMAL_DATA) {
                // do nothing
            } else {
                //当关注列表拉取数据为0的时候，不上报给统计
                if ("\u5173\u6ce8".equals(((TTFeedRequestParams) params.requestParams).mCategory)) {
                    return;
                }
                JSONObject extra = new JSONObject();
                extra.put("feed_category_name", ((TTFeedRequestParams) params.requestParams).mCategory);
                extra.put("feed_data_length", dataLength);
                ApmAgent.monitorStatusAndEvent(FEED_INVALIDATE_DATA, status, extra, null, null);
                if (status == STATUS_FEED_NO_DATA) {
                    TTFeedMonitor.statEndWithError(params, FEED_NO_DATA);
                }
            }

        } catch (JSONException e) {
        }

    }

    /**
     * Sends the gid and item id with the given status code as a rate sample; any Throwable,
     * including one from the monitor call, is swallowed.
     */
    public static void reportCellRefLackFiled(long gid, long itemId, int filedStatusCode) {
        try {
            JSONObject extra = new JSONObject();
            extra.put("gid", gid);
            extra.put("itemId", itemId);
            MonitorToutiao.monitorStatusRate(FEED_LACK_KEY_FIELD, filedStatusCode, extra);

        } catch (Throwable e) {

        }
    }

    /**
     * 0 maps to the no-data status, anything below 6 (including negatives) to invalid, and 6 or
     * more to normal; a length of 5 gives invalid and 6 gives normal.
     */
    private static int getFeedDataValidateStatus(int length) {
        if (length == 0) {
            return STATUS_FEED_NO_DATA;
        } else if (length < 6) {
            return STATUS_FEED_INVALIDATE_DATA;
        }
        return STATUS_FEED_NORMAL_DATA;
    }

    /**
     * Uses the row count itself as the rate status, with the caller's extra sent unchanged.
     */
    public static void reportDbSize(int countInDb, JSONObject extra) {
        MonitorToutiao.monitorStatusRate(NEW_DB_SIZE, countInDb, extra);
    }

    public static void reportCategoryDbInfo(JSONObject extra) {
        MonitorToutiao.monitorStatusRate(DB_CATEGORY_INFO, 0, extra);
    }

    /**
     * Skips reporting unless the upload type is positive and the upload time is not negative. An
     * upload time of exactly 0 selects the first event name, and a positive one selects the
     * second. The pass time from the response is added only when it is above 0.
     */
    public static void reportInstallAppsEvent(TTFeedQueryRequest pkgNameReq, TTFeedQueryResponse resp) {
        TLog.d(TAG, "report event to slardar,wzx");

        try {
            if (pkgNameReq.mUploadPkgNameStrType <= 0 || pkgNameReq.mPkgNameUploadTime < 0) {
                TLog.d(TAG, "mUploadPkgNameStrType or mPkgNameUploadTime is not init");
            } else {
                JSONObject json = new JSONObject();
                JSONObject features = new JSONObject();
                features.put("feed_get_pkg_name_list_type", pkgNameReq.mUploadPkgNameStrType);
                if (resp.getData().getReportParams().mGetPkgNameStrTimeFromStart2Get > 0) {
                    json.put("feed_get_pkg_name_list_pass_time", resp.getData().getReportParams().mGetPkgNameStrTimeFromStart2Get);
                }
                if (pkgNameReq.mPkgNameUploadTime == 0) {
                    MonitorUtils.monitorEvent(FEED_GET_APP_LIST_PASS_TIME, features, json, null);
                } else {
                    MonitorUtils.monitorEvent(FEED_GET_APP_LIST_PASS_TIME2, features, json, null);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportEmptyCell(int cellType) {
        JSONObject json = new JSONObject();
        try {
            json.put("cell_type", cellType);
        } catch (JSONException e) {
        }
        // The event is sent even if putting cell_type failed, in which case the JSON is empty.
        ApmAgent.monitorEvent(FEED_EMPTY_CELL, json, null, null);
    }

    public static void reportPullRefreshNoStickCell(CellRef cellRef, String category) {
        if (cellRef == null) {
            return;
        }
        // Only a negative stickStyle is reported on pull-to-refresh; zero and positive values pass
        // silently.
        if (cellRef.stickStyle < 0) {
            JSONObject json = new JSONObject();
            try {
                json.put("category", category);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ApmAgent.monitorEvent(FEED_NO_STICK_ERROR, json, null, null);
        }
    }

    public static void reportLoadMoreStickCell(CellRef cellRef, String category) {
        if (cellRef == null) {
            return;
        }
        // The mirror check for load-more: only a positive stickStyle is reported.
        if (cellRef.stickStyle > 0) {
            JSONObject json = new JSONObject();
            try {
                json.put("category", category);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ApmAgent.monitorEvent(FEED_LOAD_MORE_STICK_ERROR, json, null, null);
        }
    }

    //上拉加载时返回数据为空，监控这一子项
    public static void reportNoDataWhenLoadMore() {
        ApmAgent.monitorEvent(FEED_HAS_NO_MORE_DATA, null, null, null);
    }

    /**
     * The caller's value is passed straight through as the rate status, with no extra.
     */
    public static void reportCanNotRefresh(int value) {
        ApmAgent.monitorStatusRate(FEED_CAN_NOT_REFRESH, value, null);
    }

    public static void reportFeedIsLoading() {
        ApmAgent.monitorEvent(FEED_ALWAYS_LOADING, null, null, null);
    }

    public static final int STATUS_EMPTY_CONTENT = 1;

    public static void reportFeedDeduplicateAll(boolean isAll) {
        // true is sent as status 2 (the STATUS_LOAD_MORE constant) and false as 1
        // (STATUS_EMPTY_CONTENT).
        ApmAgent.monitorStatusRate(FEED_DUPLICATE_ALL, isAll ? STATUS_LOAD_MORE : STATUS_EMPTY_CONTENT, null);
    }
}

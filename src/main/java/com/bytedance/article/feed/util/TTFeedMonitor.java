/*
 * Records feed request failures: each monitor* method sets an exception message on the response
 * params, calls reportFeedRespError with a reason code and returns 17 to the caller.
 * reportFeedRespError sends a status-rate sample under feed_req_error with category, concern id,
 * list type and reason, then passes the failure to statEndWithError. That method forwards to
 * CategoryQualityStatHelper unless the request was a preload. sendApiJsonError separately logs an
 * api_error event holding a hex prefix of the bad response body.
 */
package com.bytedance.article.feed.util;

import android.content.Context;

import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.feed.query.FeedLoadStatusBean;
import com.bytedance.article.feed.query.model.TTFeedQueryResponse;
import com.bytedance.article.feed.query.model.TTFeedRequestParams;
import com.bytedance.article.feed.query.model.TTFeedResponseParams;
import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.common.lib.MobClickCombiner;

import org.json.JSONException;
import org.json.JSONObject;

public class TTFeedMonitor {

    /**
     * Values for the reason field sent by reportFeedRespError.
     */
    public static final int RESP_ERROR_NOT_SUCCESS = 1;
    public static final int RESP_ERROR_EMPTY = 2;
    public static final int RESP_ERROR_NOT_JSON = 3;
    /**
     * Written into FeedLoadStatusBean.errCode by the not-success and parse-error paths; the
     * empty-response path leaves errCode alone.
     */
    public static final int RESP_CONTNET_INVALID = -99;
    private static final String FEED_REQ_ERROR = "feed_req_error";
    private static final String TAG = "TTFeedMonitor";

    /**
     * Both the monitor call and statEndWithError sit inside the try, so a JSONException while
     * building the payload skips both silently.
     */
    public static void reportFeedRespError(TTFeedResponseParams data, int reason) {
        TTFeedRequestParams requestParams = data.requestParams;
        JSONObject json = new JSONObject();
        try {
            json.put("categoryId", requestParams.mCategory);
            json.put("concernId", requestParams.mConcernId);
            json.put("listType", requestParams.mListType);
            json.put("reason", reason);
            MonitorToutiao.monitorStatusRate(FEED_REQ_ERROR, requestParams.mListType, json);
            statEndWithError(data, FEED_REQ_ERROR);
        } catch (JSONException e) {
        }
    }

    public static int monitorEmptyResponse(TTFeedResponseParams data) {
        data.mExceptionMsg = "response is null.";
        reportFeedRespError(data, RESP_ERROR_EMPTY);

        return 17;
    }

    public static int monitorNotSuccessError(TTFeedResponseParams data, FeedLoadStatusBean errorStatus) {
        data.mExceptionMsg = "error response: " + data;
        if (TLog.debug()) {
            TLog.d(TAG, "[queryList] get article list error: " + data);
        }

        reportFeedRespError(data, RESP_ERROR_NOT_SUCCESS);
        errorStatus.errCode = RESP_CONTNET_INVALID;

        return 17;
    }

    /**
     * Empty content sends nothing; a null context falls back to the app-wide context. Only the
     * first 16 bytes of the UTF-8 body are hex-encoded, e.g. a 40-byte body sends bytes 0 to 15.
     */
    public static void sendApiJsonError(Context context, String url, String content) {
        if (StringUtils.isEmpty(content)) {
            return;
        }

        try {
            if (context == null) {
                context = ServiceManager.getService(AppCommonContext.class).getContext();
            }
            JSONObject json = new JSONObject();
            if (!StringUtils.isEmpty(url)) {
                json.put("url", url);
            }
            byte[] bytes = content.getBytes("UTF-8");
            json.put("data", DigestUtils.toHexString(bytes, 0, Math.min(bytes.length, 16)));
            MobClickCombiner.onEvent(context, "api_error", "json", 0, 0, json);
        } catch (Exception e) {
            TLog.e(TAG, "[sendApiJsonError] error. ", e);
        }
    }

    /**
     * Sends the raw body to sendApiJsonError before the rate report; response.getData() is cast to
     * TTFeedResponseParams, so it must hold that type.
     */
    public static int monitorParseError(TTFeedQueryResponse response, FeedLoadStatusBean errorStatus, Exception e) {
        TLog.e(TAG, "[queryList] json op error.", e);
        sendApiJsonError(response.getContext(), response.originUrl, response.response);

        ((TTFeedResponseParams) response.getData()).mExceptionMsg = e.getMessage();
        reportFeedRespError((TTFeedResponseParams) response.getData(), RESP_ERROR_NOT_JSON);
        errorStatus.errCode = RESP_CONTNET_INVALID;
        return 17;
    }

    /**
     * Preload-more and preload requests are not counted. mError values 12, 13 and 14 are passed as
     * a cancelled end, and extra looks like "feed_req_error(12,3)" built from the label, mError
     * and mErrorStatus.
     */
    public static void statEndWithError(TTFeedResponseParams data, String label) {

        if (((TTFeedRequestParams) data.requestParams).mIsPreLoadMore) {
            return;
        }
        if (((TTFeedRequestParams) data.requestParams).mPreload) {
            return;
        }
        if (TLog.debug()) {
            TLog.d(TAG, "ttquality checkFeedDataValid, mError=" + data.mError + ", mErrorStatus=" + data.mErrorStatus
                    + ", mCategory=" + ((TTFeedRequestParams) data.requestParams).mCategory + ", mFrom="
                    + ((TTFeedRequestParams) data.requestParams).mFrom + ", mIsPullingRefresh="
                    + ((TTFeedRequestParams) data.requestParams).mIsPullingRefresh);
        }

        boolean cancelEnd;
        cancelEnd = (data.mError == 12)
                || (data.mError == 13)
                || (data.mError == 14);
        String extra = label + "(" + data.mError + "," + data.mErrorStatus + ")";
        CategoryQualityStatHelper.statEndWithError(((TTFeedRequestParams) data.requestParams).mCategory, cancelEnd, extra);
    }
}

/*
 * Fills in the feed-specific steps of the base query handler's request lifecycle. beforeRequest
 * adds the strict flag to the URL, and onParseLocalQuery marks data as local and derives its time
 * bounds. afterRequest copies the server log id and timing from the HTTP response, and parseExtra
 * reads the top-level response fields and the sub-entrance list into TTFeedResponseParams. The
 * three error hooks store a monitor-built error on the response data. Every override except
 * onParseLocalQuery and parseExtra calls the superclass first.
 */
package com.bytedance.article.feed.query;

import android.content.SharedPreferences;

import com.bytedance.android.query.feed.model.AbsFeedQueryHandler;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.model.feed.SubEntranceItem;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.common.utils.TTJSONUtils;
import com.bytedance.article.feed.query.model.TTFeedQueryRequest;
import com.bytedance.article.feed.query.model.TTFeedQueryResponse;
import com.bytedance.article.feed.query.model.TTFeedRequestParams;
import com.bytedance.article.feed.query.model.TTFeedResponseParams;
import com.bytedance.article.feed.util.TTFeedMonitor;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.persistent.SharedPrefsEditorCompat;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.settings.util.SettingsHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TTFeedQueryHandler extends AbsFeedQueryHandler<TTFeedQueryRequest, TTFeedQueryResponse> {
    
    private static final String TAG = "TTFeedQueryHandler";
    
    @Override
    public void beforeRequest(TTFeedQueryRequest request, TTFeedQueryResponse response) {
        super.beforeRequest(request, response);
        // strict=1 is appended only for requests flagged useStrict, after the base handler has
        // prepared the URL builder.
        if (request.useStrict) {
            request.ub.addParam("strict", 1);
        }
    }
    
    @Override
    public void onProcessLocalQuery(TTFeedQueryRequest request, TTFeedQueryResponse response) {
        super.onProcessLocalQuery(request, response);
        TTFeedRequestParams params = request.getParams();
        TLog.i(TAG, "[queryLocalList] list type:" + params.mListType);
    }
    
    @Override
    public void onParseLocalQuery(TTFeedQueryRequest request, TTFeedQueryResponse response) {
        // Top and bottom times come from the first and last cells, and they are swapped when the
        // order is reversed (isDbRevert on the response's request params, or isLoadMoreRevert on
        // the request). Behot times [100, 200, 300] give top 100 and bottom 300 normally, but top
        // 300 and bottom 100 when reversed. An empty list leaves both times unchanged.
        final List<CellRef> data = ((TTFeedResponseParams) response.getData()).mData;
        ((TTFeedResponseParams) response.getData()).mDataFromLocal = true;
        if (!CollectionUtils.isEmpty(data)) {
            ((TTFeedResponseParams) response.getData()).mTopTime = data.get(0).getBehotTime();
            ((TTFeedResponseParams) response.getData()).mBottomTime = data.get(data.size() - 1).getBehotTime();
            if (((TTFeedRequestParams) ((TTFeedResponseParams) response.getData()).requestParams).isDbRevert || ((TTFeedRequestParams) request.getParams()).isLoadMoreRevert) {
                ((TTFeedResponseParams) response.getData()).mTopTime = data.get(data.size() - 1).getBehotTime();
                ((TTFeedResponseParams) response.getData()).mBottomTime = data.get(0).getBehotTime();
            }
        }
    }
    
    @Override
    public void afterRequest(TTFeedQueryRequest request, TTFeedQueryResponse response, SsResponse<String> ssResponse) {
        // The log id and server timing are taken from the raw HTTP response rather than from the
        // JSON body.
        super.afterRequest(request, response, ssResponse);
        ((TTFeedResponseParams) response.getData()).mServerLogId = FeedRequestNetUtil.parseLogId(ssResponse);
        response.getData().getReportParams().mServerTiming = FeedRequestNetUtil.getServerTime(ssResponse);
        TLog.i(TAG, "[queryList] get resp, query.mServerLogId:" + ((TTFeedResponseParams) response.getData()).mServerLogId);
    }
    
    @Override
    public void parseExtra(TTFeedQueryRequest request,
                           TTFeedQueryResponse response,
                           JSONObject jsonObject) {
        final TTFeedRequestParams params = ((TTFeedRequestParams) request.getParams());
        // get_offline_pool is read only for offline pool preload requests; otherwise
        // isGetOfflinePool keeps its prior value.
        if (params.mQueryOfflinePoolType == TTFeedRequestParams.QUERY_OFFLINE_POOL_TYPE_PRELOAD) {//是否离线包预取，是就设置查询数据返回参数
            response.isGetOfflinePool = jsonObject.optBoolean("get_offline_pool");
        }
        TTFeedResponseParams resParams = response.getData();
        resParams.requestUrl = request.getUrl();
        // When the field is absent, has_more_to_refresh defaults to true for the "__all__"
        // category and to false for every other category.
        if ("__all__".equals(((TTFeedRequestParams) resParams.requestParams).mCategory)) {
            resParams.mOutHasMoreDataToRefresh = TTJSONUtils.optBoolean(jsonObject, "has_more_to_refresh", true);
        } else {
            resParams.mOutHasMoreDataToRefresh = TTJSONUtils.optBoolean(jsonObject, "has_more_to_refresh", false);
        }
        resParams.showLastRead = TTJSONUtils.optBoolean(jsonObject, "show_last_read", true);
        // Any positive login_status counts as logged in, and an absent field reads as 0.
        resParams.mIsLogin = jsonObject.optInt("login_status", 0) > 0;
        resParams.mHasMore = getHasMore(jsonObject);
        response.mTotalCount = jsonObject.optInt("total_count", 0);
        resParams.mFeedFlag = jsonObject.optInt("feed_flag", 0);
        // 更多关注推荐
        resParams.mRecommendFollowTips = jsonObject.optString("follow_recommend_tips", "");
        resParams.mActionToLastStick = jsonObject.optInt("action_to_last_stick", 0);
        resParams.mOffsetRes = TTJSONUtils.optLong(jsonObject, "offset");
        resParams.mHideStickCount = jsonObject.optInt("hide_topcell_count");
        // Runs before the data count check and, for list type 1 requests, may write the app
        // settings preferences.
        extractSubEntrance(resParams, jsonObject);
        JSONArray dataArray = jsonObject.optJSONArray("data");
        // monitor the returned data count for non-auto queries
        if (dataArray != null && !((TTFeedRequestParams) resParams.requestParams).isAutoQuery) {
            FeedMonitor.checkFeedDataValid(dataArray.length(), response.getData());
        }
    }
    
    @Override
    public void onListDataProcessed(TTFeedQueryRequest request, TTFeedQueryResponse response) {
        super.onListDataProcessed(request, response);
    }
    
    private static void extractSubEntrance(TTFeedResponseParams params, JSONObject json) {
        // Sub entrances are handled only for list type 1. A missing or null sub_entrance_list
        // keeps the old entrances and stops. Otherwise mHoldOldEntrance is cleared, even if the
        // field is not an array, in which case nothing else changes.
        if (params.requestParams != null && json != null && ((TTFeedRequestParams) params.requestParams).mListType == 1) {
            if (json.isNull("sub_entrance_list")) {
                params.mHoldOldEntrance = true;
                return;
            } else {
                params.mHoldOldEntrance = false;
            }
            params.mSubEntranceStyle = json.optInt("sub_entrance_style");
            JSONArray subEntranceListJson = json.optJSONArray("sub_entrance_list");
            if (subEntranceListJson != null) {
                // The raw list and the style are stored under keys prefixed with the category
                // name, so category "news" gives "newssub_channel" and "newssub_channel_style".
                synchronized ("app_setting") {
                    SharedPreferences.Editor editor = SettingsHelper.getAppSettingSp().edit();
                    editor.putString(((TTFeedRequestParams) params.requestParams).mCategory + "sub_channel", subEntranceListJson.toString());
                    editor.putInt(((TTFeedRequestParams) params.requestParams).mCategory + "sub_channel_style", params.mSubEntranceStyle);
                    SharedPrefsEditorCompat.apply(editor);
                }
                synchronized ("app_setting") {
                    SharedPreferences.Editor editor = SettingsHelper.getAppSettingSp().edit();
                    // The time key gets the current time for a non-empty list and 0 for an empty
                    // one, so an empty list still overwrites the saved list and clears its time.
                    if (subEntranceListJson.length() > 0) {
                        editor.putLong(((TTFeedRequestParams) params.requestParams).mCategory + "sub_channel_time", System.currentTimeMillis());
                    } else {
                        editor.putLong(((TTFeedRequestParams) params.requestParams).mCategory + "sub_channel_time", 0);
                    }
                    SharedPrefsEditorCompat.apply(editor);
                }
                List<SubEntranceItem> subEntranceItemList = new ArrayList<>();
                for (int i = 0; i < subEntranceListJson.length(); i++) {
                    JSONObject subEntranceJson = subEntranceListJson.optJSONObject(i);
                    // Entries that are not JSON objects are skipped instead of failing the parse.
                    if (subEntranceJson == null) {
                        continue;
                    }
                    SubEntranceItem subEntranceItem = new SubEntranceItem();
                    subEntranceItem.extractFields(subEntranceJson);
                    subEntranceItemList.add(subEntranceItem);
                }
                // only save entrance for response data
                if (params instanceof TTFeedResponseParams) {
                    params.mSubEntranceList.clear();
                    params.mSubEntranceList.addAll(subEntranceItemList);
                }
            }
        }
    }
    
    private static boolean getHasMore(JSONObject jsonObject) {
        // has_more defaults to false when absent.
        return TTJSONUtils.optBoolean(jsonObject, "has_more", false);
    }
    
    @Override
    public void onEmptyResponse(TTFeedQueryResponse response) {
        super.onEmptyResponse(response);
        // Each of the three error hooks runs the base handling first, then stores on the response
        // data the error value the monitor returns.
        response.getData().mError = TTFeedMonitor.monitorEmptyResponse(response.getData());
    }
    
    @Override
    public void onParseResponseError(TTFeedQueryRequest request, TTFeedQueryResponse response, Exception e) {
        super.onParseResponseError(request, response, e);
        response.getData().mError = TTFeedMonitor.monitorParseError(response, request.getLoadStatus(), e);
    }
    
    @Override
    public void onResponseNotSuccess(TTFeedQueryRequest request, TTFeedQueryResponse response) {
        super.onResponseNotSuccess(request, response);
        response.getData().mError = TTFeedMonitor.monitorNotSuccessError(response.getData(), request.getLoadStatus());
    }
}

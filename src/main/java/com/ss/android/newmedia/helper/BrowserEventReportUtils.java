/*
 * Builds analytics event payloads for browser page actions such as share, favorite, back, forward,
 * tab show, page exit and night mode, and posts each through AppLogNewUtils.onEventV3. Every
 * public report method first calls setCommonParams to gather the shared search and page fields
 * into a fresh JSONObject. It then adds its own keys, such as outside_wap or position, and picks
 * the event name from EventName. Null or empty inputs are left out of the payload, so callers may
 * pass empty strings for fields they lack.
 */
package com.ss.android.newmedia.helper;

import android.text.TextUtils;

import com.bytedance.article.common.monitor.TLog;
import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BrowserEventReportUtils {
    /**
     * Event names passed as the first argument to onEventV3; the boolean flags of the report
     * methods choose between paired names.
     */
    public interface EventName {
        String EVENT_CLICK_MORE = "click_more";
        String EVENT_RT_FAVORITE = "rt_favorite";
        String EVENT_RT_UNFAVORITE = "rt_unfavorite";
        String EVENT_BACK_BUTTON_CLICK = "back_button_click";
        String EVENT_FORWARD_BUTTON_CLICK = "forward_button_click";
        String EVENT_DETAIL_TAB_SHOW = "detail_tab_show";
        String EVENT_EXIT_PAGE_CLICK = "exit_page_click";
        String EVENT_GLOBAL_NIGHT_MODE = "global_night_mode";
        String EVENT_SHARE_CLICK = "share_click";
    }

    /**
     * Payload keys written into the event JSON. CATEGORY_NAME, ENTER_FROM, LOG_PB, QUERY and
     * QUERY_ID are also the keys that onCloseAllPageBtnClickReport reads back out of searchResult.
     */
    public interface ParamsName {
        String GROUP_ID = "group_id";
        String CATEGORY_NAME = "category_name";
        String ENTER_FROM = "enter_from";
        String LOG_PB = "log_pb";
        String QUERY_TYPE = "query_type";
        String CELL_TYPE = "cell_type";
        String RESULT_TYPE = "result_type";
        String QUERY = "query";
        String QUERY_ID = "query_id";
        String OUTSIDE_WAP = "outside_wap";
        String POSITION = "position";
        String SEARCH_ID = "search_id";
    }

    private static final String TAG = "BrowserEventReportUtils";

    /**
     * Returns a new JSONObject holding only non-empty values, and renames searchResult keys on the
     * way: search_result_id "123" becomes group_id "123". A missing key gives optString's empty
     * string, so it is skipped. A JSONException is logged and the partly filled object is still
     * returned, so callers always get a non-null object.
     */
    private static JSONObject setCommonParams(JSONObject searchResult, String mCategoryName,
            String mEnterFrom, String mLogPb, String searchQuery, String searchQueryId) {
        JSONObject obj = new JSONObject();
        try {
            // searchResult 携带该条搜索结果的相关信息
            if (searchResult != null) {
                if (!TextUtils.isEmpty(searchResult.optString("search_result_id"))) {
                    obj.put(ParamsName.GROUP_ID, searchResult.optString("search_result_id"));
                }
                if (!TextUtils.isEmpty(searchResult.optString("query_type"))) {
                    obj.put(ParamsName.QUERY_TYPE, searchResult.optString("query_type"));
                }
                if (!TextUtils.isEmpty(searchResult.optString("cell_type"))) {
                    obj.put(ParamsName.CELL_TYPE, searchResult.optString("cell_type"));
                }
                if (!TextUtils.isEmpty(searchResult.optString("result_type"))) {
                    obj.put(ParamsName.RESULT_TYPE, searchResult.optString("result_type"));
                }
                if (!TextUtils.isEmpty(searchResult.optString("search_id"))) {
                    obj.put(ParamsName.SEARCH_ID, searchResult.optString("search_id"));
                }
            }
            if (!TextUtils.isEmpty(mCategoryName)) {
                obj.put(ParamsName.CATEGORY_NAME, mCategoryName);
            }
            if (!TextUtils.isEmpty(mEnterFrom)) {
                obj.put(ParamsName.ENTER_FROM, mEnterFrom);
            }
            if (!TextUtils.isEmpty(mLogPb)) {
                obj.put(ParamsName.LOG_PB, mLogPb);
            }
            if (!TextUtils.isEmpty(searchQuery)) {
                obj.put(ParamsName.QUERY, searchQuery);
            }
            if (!TextUtils.isEmpty(searchQueryId)) {
                obj.put(ParamsName.QUERY_ID, searchQueryId);
            }
        } catch (JSONException e) {
            TLog.e(TAG, "[setCommonParams] ERROR.", e);
        }
        return obj;
    }

    /**
     * @param isClickSharePanel 点击弹出/点击多按钮
     */
    public static void onShareClickReport(boolean isClickSharePanel, JSONObject searchResult,
            String mCategoryName, String mEnterFrom,
            String mLogPb, String searchQuery, String searchQueryId,boolean isOutsideWap) {
        // outside_wap is sent as the string "1" or "0", not as a JSON boolean.
        final JSONObject obj = setCommonParams(searchResult, mCategoryName, mEnterFrom, mLogPb, searchQuery, searchQueryId);
        try {
            obj.put(ParamsName.OUTSIDE_WAP, isOutsideWap?"1":"0");
        } catch (JSONException e) {
        }
        // isClickSharePanel true sends share_click and false sends click_more, each with the same
        // payload.
        AppLogNewUtils.onEventV3(isClickSharePanel ? EventName.EVENT_SHARE_CLICK : EventName.EVENT_CLICK_MORE, obj);
    }

    /**
     * 收藏
     */
    public static void onFavoriteReport(boolean isAdd, JSONObject searchResult,
            String mCategoryName, String mEnterFrom,
            String mLogPb, String searchQuery, String searchQueryId,boolean isOutsideWap) {
        final JSONObject obj = setCommonParams(searchResult, mCategoryName, mEnterFrom, mLogPb, searchQuery, searchQueryId);
        try {
            // Favorite events always carry position "detail" in addition to the common fields.
            obj.put(ParamsName.POSITION, "detail");
            obj.put(ParamsName.OUTSIDE_WAP, isOutsideWap?"1":"0");
        } catch (JSONException e) {
        }
        // isAdd chooses rt_favorite for adding and rt_unfavorite for removing.
        AppLogNewUtils.onEventV3(isAdd ? EventName.EVENT_RT_FAVORITE : EventName.EVENT_RT_UNFAVORITE, obj);
    }

    /**
     * The back, forward and tab-show reports send only the common fields, with no extra keys.
     */
    public static void onGoBackBtnClickReport(JSONObject searchResult, String mCategoryName,
            String mEnterFrom, String mLogPb, String searchQuery, String searchQueryId) {
        final JSONObject obj = setCommonParams(searchResult, mCategoryName, mEnterFrom, mLogPb, searchQuery, searchQueryId);
        AppLogNewUtils.onEventV3(EventName.EVENT_BACK_BUTTON_CLICK, obj);
    }

    public static void onGoForwardBtnClickReport(JSONObject searchResult, String mCategoryName,
            String mEnterFrom, String mLogPb, String searchQuery, String searchQueryId) {
        final JSONObject obj = setCommonParams(searchResult, mCategoryName, mEnterFrom, mLogPb, searchQuery, searchQueryId);
        AppLogNewUtils.onEventV3(EventName.EVENT_FORWARD_BUTTON_CLICK, obj);
    }

    public static void onDetailTabShowReport(JSONObject searchResult, String mCategoryName,
            String mEnterFrom, String mLogPb, String searchQuery, String searchQueryId) {
        final JSONObject obj = setCommonParams(searchResult, mCategoryName, mEnterFrom, mLogPb, searchQuery, searchQueryId);
        AppLogNewUtils.onEventV3(EventName.EVENT_DETAIL_TAB_SHOW, obj);
    }

    /**
     * With a searchResult, every common field, query and query_id included, is read from
     * searchResult itself under the ParamsName keys, and the searchQuery argument is not used.
     * Without one, the only field the payload can hold is searchQuery, because the other strings
     * are empty and get skipped.
     */
    public static void onCloseAllPageBtnClickReport(JSONObject searchResult, String searchQuery) {
        JSONObject obj;
        if(searchResult != null) {
            obj = setCommonParams(searchResult,searchResult.optString(ParamsName.CATEGORY_NAME),
                    searchResult.optString(ParamsName.ENTER_FROM),
                    searchResult.optString(ParamsName.LOG_PB),
                    searchResult.optString(ParamsName.QUERY),
                    searchResult.optString(ParamsName.QUERY_ID));
        } else {
            obj = setCommonParams(null,"", "", "", searchQuery, "");
        }
        AppLogNewUtils.onEventV3(EventName.EVENT_EXIT_PAGE_CLICK, obj);
    }

    //全局夜间模式按钮点击
    public static void onNightModeClickReport(String mCategoryName, String mEnterFrom,
            String mLogPb,boolean isOutsideWap) {
        // No search result or query applies here, so the empty strings make setCommonParams drop
        // query and query_id.
        final JSONObject obj = setCommonParams(null, mCategoryName, mEnterFrom, mLogPb, "", "");
        try {
            obj.put(ParamsName.OUTSIDE_WAP, isOutsideWap?"1":"0");
        } catch (JSONException e) {
        }
        AppLogNewUtils.onEventV3(EventName.EVENT_GLOBAL_NIGHT_MODE, obj);
    }

}

package com.bytedance.article.common.manager;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.article.common.model.SearchReportData;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.util.UriUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the current feed context plus one snapshot per search id, and reports the latest snapshot
 * when the user jumps to search.
 */
public class SearchAdReportManager {

    private static final String TAG = "SearchAdReportManager";

    private SearchReportData mSearchReportData;

    /**
     * key: search_id
     */
    private Map<String, SearchReportData> mSearchIdDataMap = new LinkedHashMap<>();

    /**
     * volatile is needed so the double-checked lock never hands out a half-built instance.
     */
    private static volatile SearchAdReportManager sInstance;

    private SearchAdReportManager() {
    }

    public static SearchAdReportManager getInstance() {
        if (sInstance == null) {
            synchronized (SearchAdReportManager.class) {
                if (sInstance == null) {
                    sInstance = new SearchAdReportManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 更新搜索关键词
     * @param query 搜索关键词
     */
    public void updateQuery(String query) {
        // Does nothing until saveData has stored feed data.
        if (mSearchReportData != null) {
            mSearchReportData.query = query;
            Log.d(TAG, "update query: " + query);
        }
    }

    public void clearData() {
        Log.d(TAG, "clear data");
        mSearchReportData = null;
        if (mSearchIdDataMap != null) {
            mSearchIdDataMap.clear();
        }
    }

    public void saveData(SearchReportData searchReportData) {
        Log.d(TAG, "save feed data: " + searchReportData);
        mSearchReportData = searchReportData;
    }

    /**
     * 针对问答广告，通过解析问答跳转链接获取广告参数
     */
    public void parseWendaSchemaForReport(Uri schemaUri) {
        if (schemaUri == null) {
            return;
        }
        String host = schemaUri.getHost();
        // Only answer list and detail links carry these ad parameters. Other hosts are ignored.
        if ("wenda_list".equals(host) || "wenda_detail".equals(host)) {
            String gdExtJson = UriUtils.getParameterString(schemaUri, "gd_ext_json");
            if (!TextUtils.isEmpty(gdExtJson)) {
                try {
                    JSONObject jsonObject = new JSONObject(gdExtJson);
                    String categoryName = jsonObject.optString("category_name");
                    String ansId = jsonObject.optString("ansid");
                    JSONObject log_pb_obj = jsonObject.optJSONObject("log_pb");
                    String imprId = "";
                    // Without log_pb, feedRid is the empty string.
                    if (log_pb_obj != null) {
                        imprId = log_pb_obj.optString("impr_id");
                    }
                    // groupId 使用的是 ansId
                    SearchReportData reportData = new SearchReportData(imprId, categoryName, ansId);
                    SearchAdReportManager.getInstance().saveData(reportData);
                } catch (JSONException e) {
                    // Malformed JSON leaves the previously saved feed data in place.
                    Log.e(TAG, "opt json failed", e);
                }
            }
        }
    }

    /**
     * 点击搜索跳转时，补充上报
     */
    public void reportBeforeClickSearch(Uri schemaUri) {
        if (schemaUri == null) {
            return;
        }
        String host = schemaUri.getHost();
        if ("search".equals(host)) {
            report();
        }
    }

    /**
     * 上报最近保存的搜索数据
     */
    public void report() {
        // Reports only when feed data has been saved and at least one search id has been stored.
        if (mSearchReportData == null || mSearchIdDataMap.isEmpty()) {
            Log.d(TAG, "report interrupt due to mSearchReportData == null");
            return;
        }
        ArrayList<Map.Entry<String, SearchReportData>> list =
                new ArrayList<>(mSearchIdDataMap.entrySet());

        // Walks backwards from the end to find the most recently inserted non-null entry.
        ListIterator<Map.Entry<String, SearchReportData>> iterator =
                list.listIterator(mSearchIdDataMap.size());
        String searchId = null;
        SearchReportData searchData = null;
        while (iterator.hasPrevious()) {
            Map.Entry<String, SearchReportData> item = iterator.previous();
            searchId = item.getKey();
            searchData = item.getValue();
            if (searchData != null) {
                break;
            }
        }

        if (searchData != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("from_feed_rid", searchData.feedRid);
                jsonObject.put("from_category_name", searchData.categoryName);
                jsonObject.put("query", searchData.query);
                jsonObject.put("search_id", searchData.searchId);
                jsonObject.put("from_group_id", searchData.groupId);
                jsonObject.put("search_source", searchData.searchSource);
                JSONArray linkJsonArray = new JSONArray(searchData.linkList);
                // link_list is sent as a JSON string, not as a nested array.
                jsonObject.put("link_list", linkJsonArray.toString());
            } catch (JSONException e) {
                // If a put fails, the event is still sent with the fields set so far.
                Log.e(TAG, "" +e);
            }
            AppLogNewUtils.onEventV3("search_cpm_into_feed", jsonObject);
            Log.d(TAG, "report search_cpm_into_feed done, jsonObject: " + jsonObject);
        }
        // Each call consumes one entry. If every value were null, the entry removed is the first
        // one visited last, the oldest.
        mSearchIdDataMap.remove(searchId);
    }

    /**
     * 存储搜索数据作为上报参数
     * @param searchId 搜索id
     * @param searchSource 搜索来源
     * @param linkJson 子搜索链接
     */
    public void saveSearchData(String searchId, String searchSource, String linkJson) {
        // Ignored unless feed data was saved first. The log below still runs.
        if (mSearchReportData != null) {
            if (mSearchReportData.linkList == null) {
                mSearchReportData.linkList = new ArrayList<>();
            }

            // A new search id restarts the link list; a repeated id appends to it.
            if (!mSearchIdDataMap.containsKey(searchId)) {
                mSearchReportData.linkList.clear();
            }
            mSearchReportData.linkList.add(linkJson);

            mSearchReportData.searchId = searchId;
            mSearchReportData.searchSource = searchSource;

            // The copy shares linkList with the current data, so the clear and add above also
            // change snapshots already stored.
            SearchReportData copy = SearchReportData.copy(mSearchReportData);
            mSearchIdDataMap.put(searchId, copy);
        }
        Log.d(TAG, "save search data, searchId: " + searchId + ", searchSource: " + searchSource + ", linkList: " + linkJson + ", mSearchIdDataMap.size: " + mSearchIdDataMap.size());
    }
}

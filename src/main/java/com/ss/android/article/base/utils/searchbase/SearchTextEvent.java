/*
 * Carries the home search suggestion words: the first word, the full array and the raw JSON
 * string, plus the caller tag. toHomeSearchSuggestWordsStr prefers the raw string and rebuilds
 * JSON from the word fields when that string is empty. merge combines two events into a new one.
 */
package com.ss.android.article.base.utils.searchbase;

import android.text.TextUtils;

import com.bytedance.article.common.monitor.TLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchTextEvent {
    /**
     * 主页搜索提示内部suggest接口返回的第一个词
     */
    public String mHomeSearchSuggest;
    /**
     * 主页搜索提示内部suggest接口返回的数组词
     */
    public JSONArray mHomeSearchSuggestArray;
    /**
     * 主页搜索提示内部suggest接口返回的原JsonObject
     */
    public String mHomeSearchSuggestWordsStr;

    /**
     * 标明是被哪个功能调用的
     */
    public String from;

    /**
     * Copied from the first event by merge; nothing else here uses it.
     */
    public int mCallPerFresh;

    public boolean useAnimation = true;

    private static final String TAG = "SearchTextEvent";



    public SearchTextEvent(String mHomeSearchSuggest, JSONArray mHomeSearchSuggestArray, String mHomeSearchSuggestWordsStr, String from) {
        this.mHomeSearchSuggest = mHomeSearchSuggest;
        this.mHomeSearchSuggestArray = mHomeSearchSuggestArray;
        this.mHomeSearchSuggestWordsStr = mHomeSearchSuggestWordsStr;
        this.from = from;
    }

    public SearchTextEvent() {
    }

    public String toHomeSearchSuggestWordsStr() {
        if (!TextUtils.isEmpty(mHomeSearchSuggestWordsStr)) {
            return mHomeSearchSuggestWordsStr;
        }
        // JSONObject.put with a null value leaves the key out, so null fields are omitted, and
        // null is returned only if building the JSON fails.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("home_search_suggest", mHomeSearchSuggest);
            jsonObject.put("home_search_suggest_array", mHomeSearchSuggestArray);
            return jsonObject.toString();
        } catch (JSONException e) {
            TLog.d(TAG, "SearchTextEvent to JSON error");
        }
        return null;
    }

    /**
     * Both events must be non-null. from, mCallPerFresh and useAnimation come from event1 only,
     * and the raw string is not copied, so the merged event rebuilds its JSON.
     */
    public static SearchTextEvent merge(SearchTextEvent event1, SearchTextEvent event2) {
        SearchTextEvent textEvent = new SearchTextEvent();
        textEvent.mCallPerFresh = event1.mCallPerFresh;
        textEvent.from = event1.from;
        textEvent.useAnimation = event1.useAnimation;
        try {
            JSONArray jsonArray = new JSONArray();
            JSONArray jsonArray1 = event1.mHomeSearchSuggestArray;
            if (jsonArray1 != null) {
                for (int i = 0; i < jsonArray1.length(); i++) {
                    jsonArray.put(jsonArray1.get(i));
                }
            }
            jsonArray1 = event2.mHomeSearchSuggestArray;
            if (jsonArray1 != null) {
                for (int i = 0; i < jsonArray1.length(); i++) {
                    jsonArray.put(jsonArray1.get(i));
                }
            }
            // For example, the words a and b give "a | b", and a null word appears as the text
            // null.
            textEvent.mHomeSearchSuggest = event1.mHomeSearchSuggest + " | " + event2.mHomeSearchSuggest;
            textEvent.mHomeSearchSuggestArray = jsonArray;
        } catch (JSONException ignore) {
        }
        // If a JSON error occurred above, the word and array fields are still null here.
        return textEvent;
    }

}

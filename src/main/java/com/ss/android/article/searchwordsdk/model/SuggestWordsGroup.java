package com.ss.android.article.searchwordsdk.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ss.android.article.searchwordsdk.SearchWordTextView;
import com.ss.android.article.searchwordsdk.adapter.SearchWordTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity for suggest words group.
 * Contain a list of SuggestWord, each SuggestWord could transmit some extra params.
 */
public class SuggestWordsGroup {

    @SerializedName("params")
    public Map<String, String> params;

    /**
     * Package type
     */
    @SerializedName("type")
    public String type;

    /**
     * Package search words, default empty list
     */
    @SerializedName("words")
    public List<SearchWord> searchWords = new ArrayList<>();
    @SerializedName("source")
    public String wordsSource;
    /**
     * Indicate the position of package in the app page
     */
    @SerializedName("search_position")
    public String searchPosition;
    /**
     * Limit show searchwords count
     */
    @SerializedName("limit")
    public int limit;
    @SerializedName("tab_name")
    public transient String tabName;
    /**
     * Mark if package show event already reported or not
     */
    private boolean hasShown = false;

    @SerializedName("enter_group_id")
    public transient String enterGroupId;
    @SerializedName("query")
    public transient String query;
    @SerializedName("query_id")
    public transient String queryId;
    @SerializedName("search_id")
    public transient String searchId;

    @SerializedName("business_id")
    public String businessId;

    /**
     * Multiple text-view to show the searchwords content
     */
    public transient List<SearchWordTextView> searchWordLabels;
    /**
     * Extra report param
     */
    private JSONObject extObject = new JSONObject();
    // ------------------------------ Function Part -----------------------------

    /**
     * Set the entire package show
     */
    public void groupShow() {
        //Is showed, just skip
        if (hasShown) {
            return;
        }
        hasShown = true;

        JSONObject jsonObject = new JSONObject();
        try {

            //Words num
            int size = searchWords.size();
            // A limit of 0 means no limit. With 8 words and a limit of 5, words_num is 5.
            if (limit != 0 && size > limit) {
                size = limit;
            }
            jsonObject.put("words_num", size);

            jsonObject.put("words_source", wordsSource);

            // add suggest word related fields
            jsonObject.put("search_id", searchId);
            jsonObject.put("query", query);
            jsonObject.put("query_id", queryId);
            jsonObject.put("search_position", searchPosition);
            if (!TextUtils.isEmpty(tabName)) {
                jsonObject.put("tab_name", tabName);
            }
            jsonObject.put("sdk_version", "1.0");
            jsonObject.put("business_id", businessId);

            if (!TextUtils.isEmpty(enterGroupId) && !"0".equals(enterGroupId)) {
                jsonObject.put("enter_group_id", enterGroupId);
            }

            if (params != null && params.get("title") != null) {
                jsonObject.put("recom_tab", params.get("title"));
            }

            // Extra params are copied last and override same-named fields above. If a put fails,
            // the remaining fields are skipped but the event is still sent.
            Iterator<String> iterator = extObject.keys();
            String key;
            while (iterator.hasNext()) {
                key = iterator.next();
                jsonObject.put(key, extObject.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SearchWordTracker.onEvent("trending_show", jsonObject, null);

    }

    /**
     * Add one word to the package
     */
    public void addSearchWord(SearchWord word) {
        // setParentGroup copies the group's type, source and position into the word now; later
        // changes to the group do not reach words that were already added.
        if (word != null) {
            word.setParentGroup(this);
            searchWords.add(word);
            // Adding a word lets the next groupShow report again with the new count.
            hasShown = false;
        }
    }

    /**
     * Add one word to the package
     */
    public void addSearchWord(int position, SearchWord word) {
        // A negative position is ignored, but a position greater than the list size makes
        // ArrayList.add throw IndexOutOfBoundsException.
        if (word == null || position < 0) {
            return;
        }
        word.setParentGroup(this);
        searchWords.add(position, word);
        hasShown = false;
    }

    /**
     * Add group report param
     *
     * @param key Param key
     * @param val Param val
     */
    public void addExtReportParam(String key, Object val) {
        try {
            extObject.put(key, val);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reset group ext report param
     */
    public void resetExtReportParams() {
        extObject = new JSONObject();
    }

    /**
     * Clear all search words of the package,
     * so the show event can be reported again.
     */
    public void clearAllWords() {
        // Removed words keep their parentGroup reference.
        searchWords.clear();
        hasShown = false;
    }
}

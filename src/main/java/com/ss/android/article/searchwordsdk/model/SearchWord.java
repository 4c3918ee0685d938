/*
 * Holds one suggested search word and reports its show and click tracking events. Fields come from
 * Gson-mapped JSON or from the constructors, and setParentGroup copies type, source, position, tab
 * and business id from a SuggestWordsGroup. show and click both build their payload through
 * addCommonParam and send it to SearchWordTracker. show also asks the parent group to report its
 * own show event. The per-instance hasShow flag lets show(true) send at most one show event per
 * word.
 */
package com.ss.android.article.searchwordsdk.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ss.android.article.searchwordsdk.adapter.SearchWordTracker;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity for a single suggested search word
 * <p/>
 */
public class SearchWord implements Serializable {

    /**
     * Values used by wordsType; wordsType starts at -1, meaning unset, and is then left out of
     * event payloads.
     */
    public static final int WORDS_TYPE_NORMAL = 0;

    public static final int WORDS_TYPE_NEW = 1;

    public static final int WORDS_TYPE_HOT = 2;

    public static final int WORDS_TYPE_RECOMMEND = 3;

    @SerializedName("id")
    public String groupId;
    @SerializedName("word")
    public String wordsContent;
    @SerializedName("params")
    public Map<String, String> params;
    /**
     * Every word's type, 0:normal, 1:new, 2:hot, 3:recommend
     */
    @SerializedName("words_type")
    public int wordsType = -1;

    /**
     * Words position for index 0
     */
    public int wordsPosition;

    /**
     * Word from
     */
    public String wordsSource;
    @SerializedName("link")
    public String link;

    //Extra columns
    public String searchId;
    public String query;
    public String queryId;
    public String enterGroupId;
    public String searchPosition;
    public String tabName;
    public String businessId;
    /**
     * Not serialized, so a deserialized word has no parent and words_position falls back to
     * wordsPosition.
     */
    public transient SuggestWordsGroup parentGroup;
    /**
     * Type for group
     */
    public String type;
    /**
     * Mark show event is reported or not
     */
    private boolean hasShow = false;

    /**
     * Extra fields added to the reported events
     */
    public transient Map<String, Object> penetrateParams = new HashMap<>();

    public SearchWord(String word) {
        wordsContent = word;
    }

    public SearchWord(String groupId, String word) {
        this.groupId = groupId;
        this.wordsContent = word;
    }

    public SearchWord(String groupId, String word, String type) {
        this.groupId = groupId;
        this.wordsContent = word;
        this.type = type;
    }

    public SearchWord() {
        //Empty constructor
    }

    /**
     * params is copied into a new map, so changing the copy's params leaves the original's alone,
     * while parentGroup is shared. hasShow and penetrateParams keep their field defaults, so the
     * copy can report show again and starts with no extra event fields.
     */
    public SearchWord(SearchWord other) {
        wordsContent = other.wordsContent;
        type = other.type;
        groupId = other.groupId;
        wordsType = other.wordsType;
        wordsPosition = other.wordsPosition;
        wordsSource = other.wordsSource;
        wordsContent = other.wordsContent;
        searchId = other.searchId;
        queryId = other.queryId;
        query = other.query;
        enterGroupId = other.enterGroupId;
        searchPosition = other.searchPosition;
        tabName = other.tabName;
        link = other.link;
        parentGroup = other.parentGroup;
        businessId = other.businessId;
        if (other.params != null) {
            this.params = new HashMap<>();
            this.params.putAll(other.params);
        }
    }

    public void setHasShow(boolean hasShow) {
        this.hasShow = hasShow;
    }

    public void addPenetrateParams(String key, Object val) {
        penetrateParams.put(key, val);
    }

    /**
     * Java deserialization of a Serializable class does not run field initializers, so without
     * this line penetrateParams would be null and addPenetrateParams and addCommonParam would
     * throw NullPointerException.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        penetrateParams = new HashMap<>();
    }

    /**
     * ParentGroup param need set before call {@link #show()} and {@link #click()}
     *
     * @param parentGroup parent group
     */
    public void setParentGroup(SuggestWordsGroup parentGroup) {
        // A null group is ignored and the current values stay. Call this before show or click so
        // the events carry the group's context.
        if (parentGroup != null) {
            this.parentGroup = parentGroup;
            type = parentGroup.type;
            wordsSource = parentGroup.wordsSource;
            searchPosition = parentGroup.searchPosition;
            tabName = parentGroup.tabName;
            businessId = parentGroup.businessId;
        }
    }

    /**
     * Report suggest word show event
     *
     * @param onlyOnce Skip the report when the show event was already reported
     */
    public void show(boolean onlyOnce) {
        // Only show(true) can skip; show() passes false and reports every time, though it still
        // marks the word as shown.
        if (onlyOnce && hasShow) {
            return;
        }
        hasShow = true;
        JSONObject jsonObject = new JSONObject();
        addCommonParam(jsonObject);
        SearchWordTracker.onEvent("trending_words_show", jsonObject, null);
        SuggestWordsGroup group = parentGroup;
        // groupShow reports the group once, until words are added or cleared.
        if (group != null) {
            group.groupShow();
        }
    }

    /**
     * Report suggest word show event
     */
    public void show() {
        show(false);
    }

    /**
     * Report suggest word click event
     */
    public void click() {
        JSONObject jsonObject = new JSONObject();
        addCommonParam(jsonObject);
        SearchWordTracker.onEvent("trending_words_click", jsonObject, null);
    }

    /**
     * A JSONException is only printed, so the event may still be sent with the fields added before
     * the failure.
     */
    private void addCommonParam(JSONObject jsonObject) {
        try {
            // Add suggest word related fields
            jsonObject.put("group_id", groupId);
            jsonObject.put("words_content", wordsContent);
            jsonObject.put("words_source", wordsSource);
            // -1 marks an unset type, which is left out rather than sent.
            if (wordsType != -1) {
                jsonObject.put("words_type", wordsType);
            }
            jsonObject.put("search_id", searchId);
            jsonObject.put("query", query);
            jsonObject.put("query_id", queryId);
            // An empty id or "0" means there is no entering group, so the key is omitted.
            if (!TextUtils.isEmpty(enterGroupId) && !"0".equals(enterGroupId)) {
                jsonObject.put("enter_group_id", enterGroupId);
            }
            jsonObject.put("search_position", searchPosition);
            if (!TextUtils.isEmpty(tabName)) {
                jsonObject.put("tab_name", tabName);
            }
            jsonObject.put("words_source", wordsSource);
            jsonObject.put("sdk_version", "1.0");
            jsonObject.put("business_id", businessId);
            // The live index in the parent list wins over the stored wordsPosition. For example, a
            // word third in the list reports 2. indexOf matches by identity here, because
            // SearchWord does not override equals.
            if (parentGroup != null
                    && parentGroup.searchWords != null
                    && parentGroup.searchWords.indexOf(this) != -1) {
                jsonObject.put("words_position", parentGroup.searchWords.indexOf(this));
            } else {
                jsonObject.put("words_position", wordsPosition);
            }

            // Extra params go in after the common fields, so a key such as "query" overwrites the
            // common value.
            for (String key : penetrateParams.keySet()) {
                jsonObject.put(key, penetrateParams.get(key));
            }
            // The group's "title" param is reported as recom_tab.
            if (parentGroup != null && parentGroup.params != null && parentGroup.params.get("title") != null) {
                jsonObject.put("recom_tab", parentGroup.params.get("title"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Judge the word is equals with argument's word
     *
     * @param searchWord Argument search word
     * @return True for equal
     */
    public boolean isEquals(SearchWord searchWord) {
        if (searchWord == null) {
            return false;
        }
        // Both the id and the text must match. This word's groupId and wordsContent must be
        // non-null, or the equals call throws NullPointerException.
        return groupId.equals(searchWord.groupId) && wordsContent.equals(searchWord.wordsContent);
    }
}

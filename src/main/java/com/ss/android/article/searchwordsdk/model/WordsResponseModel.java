package com.ss.android.article.searchwordsdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Entity for searchWords
 * <p/>
 */
public class WordsResponseModel {
    @SerializedName("msg")
    public String msg;

    @SerializedName("errno")
    public String errno;

    @SerializedName("data")
    public List<SuggestWordsGroup> suggestWordsGroup;

    @SerializedName("extra")
    public Map<String, String> extra;

    // Extend fields, used for callback and other functions
    public transient boolean success;
    public transient Throwable throwable;

    /**
     * Call this method when response complete,
     * set necessary params needed by create trending words;
     *
     * @param requestModel Request model
     */
    public void setParam(WordsRequestModel requestModel) {
        // Returns before success is set, so a response with no groups stays unsuccessful whatever
        // msg says.
        if (suggestWordsGroup == null || suggestWordsGroup.size() == 0) {
            return;
        }
        // Only an exact "success" msg counts; errno is not examined.
        success = "success".equals(msg);

        for (SuggestWordsGroup words : suggestWordsGroup) {
            List<SearchWord> searchWords = words.searchWords;
            // Skipped groups keep null request fields and their words get no parentGroup.
            if (searchWords == null || searchWords.size() == 0) {
                // If a group does not have valid searchWords, just ignore it
                continue;
            }
            //Set group params
            words.searchPosition = requestModel.searchPosition;
            words.tabName = requestModel.tabName;
            words.query = requestModel.query;
            words.queryId = requestModel.queryId;
            words.searchId = requestModel.searchId;
            // The request's fromGroupId is reported as enter_group_id.
            words.enterGroupId = requestModel.fromGroupId;
            words.businessId = requestModel.businessId;

            //Set params of every searchWord
            for (SearchWord searchWord : searchWords) {
                searchWord.type = words.type;
                // The link is assigned directly, not through setParentGroup, so searchPosition,
                // tabName and businessId come from the request and type and source come from the
                // group.
                searchWord.parentGroup = words;
                searchWord.wordsSource = words.wordsSource;
                searchWord.searchPosition = requestModel.searchPosition;
                searchWord.enterGroupId = requestModel.fromGroupId;
                searchWord.tabName = requestModel.tabName;
                searchWord.query = requestModel.query;
                searchWord.searchId = requestModel.searchId;
                searchWord.queryId = requestModel.queryId;
                searchWord.businessId = requestModel.businessId;
            }
        }
    }
}

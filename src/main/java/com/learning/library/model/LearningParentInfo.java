/*
 * Recovers parent context from a URL. It reads the "learning_extra" query value, Base64-decodes it
 * with NO_WRAP, reads the bytes as UTF-8 JSON, and copies enter_from, group_id and category_name.
 * It also copies impr_id from a second JSON object stored as a string under "log_pb". Both entry
 * points always return an instance, never null. Any field that the parse did not reach stays null.
 */
package com.learning.library.model;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.learning.library.utils.LearningLibCommonUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 从 URL 解析出的父级业务信息数据
 */
public class LearningParentInfo {
    private String parentEnterFrom;
    private String parentGid;
    private String parentImprId;
    private String parentCategoryName;

    /**
     * A null or empty URL yields an instance with all four fields null. Otherwise the query value
     * is handed to parseFromLearningExtra.
     */
    public static LearningParentInfo parseFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return new LearningParentInfo();
        }

        String learningExtraValue = LearningLibCommonUtils.getUrlValue(Uri.parse(url), "learning_extra");
        return parseFromLearningExtra(learningExtraValue);
    }

    /**
     * Decoding errors are printed and swallowed; the caller gets back whatever fields were filled
     * before the failure.
     */
    public static LearningParentInfo parseFromLearningExtra(String learningExtra) {
        LearningParentInfo parentInfo = new LearningParentInfo();
        if (TextUtils.isEmpty(learningExtra)) {
            return parentInfo;
        }

        try {
            // Malformed Base64 throws IllegalArgumentException, which is caught below, so all
            // fields stay null.
            byte[] decode = Base64.decode(learningExtra, Base64.NO_WRAP);
            String jsonString = new String(decode, "UTF-8");
            JSONObject obj = new JSONObject(jsonString);

            // optString gives "" for a missing key, so these three fields become "" rather than
            // null once the JSON parses.
            parentInfo.parentEnterFrom = obj.optString("enter_from");
            parentInfo.parentGid = obj.optString("group_id");
            parentInfo.parentCategoryName = obj.optString("category_name");

            // 解析impr_id
            String logPb = obj.optString("log_pb");
            // When "log_pb" is missing, optString returns "" and new JSONObject("") throws
            // JSONException. In that case the three fields above are already set, but parentImprId
            // stays null.
            JSONObject logPbObj = new JSONObject(logPb);
            parentInfo.parentImprId = logPbObj.optString("impr_id");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return parentInfo;
    }

    public String getParentGid() {
        return parentGid;
    }

    public String getParentImprId() {
        return parentImprId;
    }

    public String getParentEnterFrom() {
        return parentEnterFrom;
    }

    public String getParentCategoryName() {
        return parentCategoryName;
    }
}

/*
 * Carries audio detail parameters between pages as a JSON string. The static audioDetailJson
 * builds that string from a group id, a content type and the album-list flag, and the constructor
 * parses such a string back into the public fields. isValid reports whether a content id was
 * found.
 */
package com.ss.android.detail.feature.detail2.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioDetailModel {
    public String contentType;//内容类型，作为合集入口 文章跳转需要透传这个数据
    public String contentId;
    public String enterFrom;
    public boolean mFromAlbumList; //从合集列表跳进来的
    boolean DEBUG = true;
    private String rawJsonStr;

    public AudioDetailModel(String audioDetailJson) {
        extractParams(audioDetailJson);
    }

    /**
     * The raw string is stored even when it is empty or malformed. In both cases no field is set,
     * because a parse failure happens before any read.
     */
    public void extractParams(String audioDetailJson){
        rawJsonStr = audioDetailJson;
        if (TextUtils.isEmpty(rawJsonStr)){
            return;
        }
        try{
            JSONObject jsonObject = new JSONObject(rawJsonStr);
            contentType = jsonObject.optString("content_type");
            contentId = jsonObject.optString("content_id");
            // from_album_list is written as 1 or 0; any other number reads back as false.
            mFromAlbumList = jsonObject.optInt("from_album_list", 0) == 1;
            enterFrom = jsonObject.optString("enter_from");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null if building fails. content_id is written as a number, but extractParams reads
     * it with optString, which yields its decimal text.
     */
    public static String audioDetailJson(long groupId, String contentType , boolean fromAlbumList){
        String jsonStr = null;
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content_type", contentType);
            jsonObject.put("content_id",groupId);
            jsonObject.put("from_album_list", fromAlbumList ? 1 : 0);
            jsonStr = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    public boolean isValid(){
       return !TextUtils.isEmpty(contentId);
    }
}

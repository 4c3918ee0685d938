/*
 * Holds a sticker ad's publisher fields. They are filled either by Gson, using the names in the
 * annotations, or by the JSON constructor.
 */
package com.ss.android.ad.paster;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class PublisherData {
    public PublisherData() {
    }

    /**
     * Missing keys become empty strings. A missing camera_status becomes 0, which replaces the
     * field's default of 1.
     */
    public PublisherData(JSONObject json) {
        pasterId = json.optString("paster_id");
        webUrl = json.optString("web_url");
        webTitle = json.optString("web_title");
        title = json.optString("title");
        subTitle = json.optString("sub_title");
        cameraStatus = json.optInt("camera_status");
        topicId = json.optString("topic_id");
        topicTitle = json.optString("topic_title");
        topicOpenUrl = json.optString("topic_open_url");
    }

    @SerializedName("paster_id")
    public String  pasterId;         // 贴纸id

    @SerializedName("web_url")
    public String  webUrl;           // 贴纸web地址

    @SerializedName("web_title")
    public String  webTitle;         // 贴纸详情页标题

    @SerializedName("title")
    public String  title;            // 贴纸标题

    @SerializedName("sub_title")
    public String  subTitle;         // 贴纸子标题

    /**
     * Keeps 1 when the object is built by the no-argument constructor and the JSON lacks this key.
     */
    @SerializedName("camera_status")
    public int     cameraStatus = 1;

    @SerializedName("topic_id")
    public String topicId;          // 话题id

    @SerializedName("topic_title")
    public String topicTitle;       // 话题标题

    @SerializedName("topic_open_url")
    public String topicOpenUrl;     // 跳转地址

    /**
     * Always returns true; it checks no field.
     */
    public boolean isValid() {
        return true;
    }
}

/*
 * Parses the video_id and video_group_id of an ad's guide video; the private constructor makes
 * from the only way to build one, and isValid needs only a non-empty video id.
 */
package com.ss.android.ad.model;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 广告引导视频信息
 */
public class GuideVideoInfo {
    public String videoId;
    public String videoGId;

    private GuideVideoInfo() {}

    public static GuideVideoInfo from(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        GuideVideoInfo info = new GuideVideoInfo();
        info.videoId = jsonObject.optString("video_id");
        info.videoGId = jsonObject.optString("video_group_id");
        return info;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(videoId);
    }
}

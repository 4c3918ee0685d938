/*
 * Builds a short video entity from a JSON raw data string, taken either from a pb short video or
 * passed in directly. Both entry points store the string in rawData and then run the same private
 * parse. The parse reads ids, title, duration, source and log data from the top level, and the
 * watch count and large image from video_detail_info. It falls back to middle_image for the image
 * URL.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoCommon;
import com.alvabex.storage.database.DBData;

import java.util.List;

import org.json.JSONObject;

@DBData
public class ShortVideo {
    public String title;
    public long itemId;
    public long groupId;
    public long aggrType;
    public String videoId;
    public int videoDuration;
    public String source;
    public int watchCount;
    public String shareUrl;
    public String imageUrl;
    public JSONObject logPb;
    public int mGroupFlags;
    public String rawData;

    /**
     * Transient and never set by this class.
     */
    public transient List rawFilterWords;
    public transient Object rawArticle;

    public void parseFromPb(LvideoCommon.ShortVideo shortVideo) {
        // shortVideo is read without a null check, so callers must pass a non-null one.
        this.rawData = shortVideo.rawData;
        parse(shortVideo.rawData);
    }

    public void parseFromRawData(String rawData) {
        this.rawData = rawData;
        parse(rawData);
    }

    private void parse(String rawData) {
        // Any exception, including invalid JSON, is swallowed: fields assigned before the failure
        // keep their new values and the rest keep their old ones.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(rawData);

            // Missing keys give the opt defaults: 0 for numbers, an empty string from optString
            // and null for logPb.
            groupId = jsonObject.optLong("group_id");
            itemId = jsonObject.optLong("item_id");
            videoId = jsonObject.optString("video_id");
            aggrType = jsonObject.optLong("aggr_type");
            mGroupFlags = jsonObject.optInt("group_flags");
            title = jsonObject.optString("title");
            videoDuration = jsonObject.optInt("video_duration");
            source = jsonObject.optString("source");
            logPb = jsonObject.optJSONObject("log_pb");

            JSONObject videoDetailInfo = jsonObject.optJSONObject("video_detail_info");

            JSONObject detailVideoLargeImage = null;
            // Without video_detail_info, watchCount stays unchanged and no large image can be
            // chosen.
            if (videoDetailInfo != null) {
                watchCount = videoDetailInfo.optInt("video_watch_count");
                detailVideoLargeImage = videoDetailInfo.optJSONObject("detail_video_large_image");
            }
            shareUrl = jsonObject.optString("share_url");

            JSONObject middleImage = jsonObject.optJSONObject("middle_image");
            // The large detail image wins over middle_image; with neither present, imageUrl keeps
            // its previous value.
            if (detailVideoLargeImage != null) {
                imageUrl = detailVideoLargeImage.optString("url");
            } else if (middleImage != null) {
                imageUrl = middleImage.optString("url");
            }
        } catch (Exception e) {
        }
    }
}

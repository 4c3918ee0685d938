/*
 * Mutable holder for a related video album, filled from a JSONObject by extractFields.
 */
package com.ss.android.video.model;

import com.ss.android.image.model.ImageInfo;

import org.json.JSONObject;

public class RelatedVideoAlbum {
    public String title;
    public String source;
    public String url;
    public int count;
    public ImageInfo middleImage;
    public long mReadTimestamp;
    public String tag;
    public String mediaName;
    public long mediaId;
    public long colNo;
    public long subject_id;

    /**
     * A null obj leaves every field as it was. Otherwise each mapped field is overwritten, and a
     * missing key gives an empty string or 0. mReadTimestamp is never set here, and count is read
     * from comment_count.
     */
    public void extractFields(JSONObject obj) {
        if (null == obj) {
            return;
        }
        title = obj.optString("title");
        source = obj.optString("source");
        url = obj.optString("url");
        count = obj.optInt("comment_count");
        middleImage = ImageInfo.fromJson(obj.optJSONObject("middle_image"), false);
        tag = obj.optString("show_tag");
        mediaName = obj.optString("media_name");
        mediaId = obj.optLong("media_id");
        colNo = obj.optLong("col_no");
        subject_id = obj.optLong("video_subject_id");
    }
}

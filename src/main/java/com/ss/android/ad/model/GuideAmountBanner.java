/*
 * Builds a banner from a JSON object by reading required string fields in a fixed order with
 * getString, plus a cover image taken from a nested video object.
 */
package com.ss.android.ad.model;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideAmountBanner {
    public String id;
    public String title;
    public String downloadUrl;
    public String url;
    public String content;
    public String feedIconUrl;
    public String ackClick; // 点击回调URL
    public String ackValidImpr; // 有效曝光回调URL
    public String packageName = ""; // 包名
    public String displayName;
    public Video video;
    public String scheme;
    public int feedType;
    public String downloadText;
    public String[] imageList;

    public static class Video {
       public String coverImageUrl;
       public String coverAnimatedUrl;
    }

    /**
     * Returns null for a null object. getString throws on the first missing key, and the catch
     * only prints the trace, so the banner is still returned with that field and every later one
     * unset. packageName keeps its empty default if the failure comes before it. feedType,
     * imageList and coverAnimatedUrl are never filled here.
     */
    public static GuideAmountBanner parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        GuideAmountBanner banner = new GuideAmountBanner();
        try {
            banner.id = object.getString("id");
            banner.title = object.getString("title");
            banner.downloadUrl = object.getString("download_url");
            banner.url = object.getString("url");
            banner.content = object.getString("content");
            banner.feedIconUrl = object.getString("feed_icon_url");
            banner.ackClick = object.getString("ack_click");
            banner.ackValidImpr = object.getString("ack_valid_impr");
            banner.packageName = object.getString("app_pkg_name");
            banner.displayName = object.getString("app_display_name");
            banner.scheme = object.getString("app_scheme");
            banner.downloadText = object.getString("download_text");
            JSONObject videoObject = object.getJSONObject("video");
            if(videoObject != null) {
             banner.video = new Video();
             banner.video.coverImageUrl = videoObject.getString("cover_image_url");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return banner;
    }

}

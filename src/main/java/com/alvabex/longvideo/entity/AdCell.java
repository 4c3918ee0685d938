/*
 * Turns a protobuf ad cell into a flat field set: the cell type, group and show time come straight
 * from the message, while every other field is read out of the JSON text in its rawData. Nested
 * video data is handed to AdVideoInfo.parseFromJson, and the two tracking URL arrays are copied
 * into Java lists. Fields are overwritten in place, so a reused instance keeps any value that the
 * new input does not replace.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoCommon;
import com.alvabex.storage.database.DBData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@DBData
public class AdCell {

    public int adCellType;
    public long group;
    public long showTime;

    public JSONObject rawDataJson;

    public long adId;

    public String title;

    public String type;

    public String webUrl;

    public String openUrl;

    public String webTitle;

    public String buttonText;

    public int displayTime;

    public boolean clickEnable;

    public int preDownload;

    public int titleDisplayTime;

    public String logExtra;

    public AdVideoInfo videoInfo;

    public String downloadUrl;

    public String appName;

    public String packageName;

    public List<String> trackUrlList;

    public List<String> clickTrackUrlList;

    public AdRawData abTestInfo;

    public void parseFromPb(LvideoCommon.AdCell pb) {

        // A null message leaves the object untouched.
        if (null == pb) {
            return;
        }

        this.adCellType = pb.type;
        this.group = pb.group;
        this.showTime = pb.showTime;

        // Without raw data only the three header fields are refreshed, and every JSON-derived
        // field keeps its current value.
        if (null == pb.rawData) {
            return;
        }
        try {
            JSONObject json = new JSONObject(pb.rawData);
            this.rawDataJson = json;
            // The opt getters do not throw on a missing key: numbers get 0 and text gets an empty
            // string, so these fields are reset rather than kept.
            this.adId = json.optLong("ad_id");
            this.title = json.optString("title");
            this.type = json.optString("type");
            this.webUrl = json.optString("web_url");
            this.webTitle = json.optString("web_title");
            this.buttonText = json.optString("button_text");
            this.openUrl = json.optString("open_url");
            this.displayTime = json.optInt("display_time");
            // Only the exact value 1 enables clicks; 0, 2 or a missing key all give false.
            this.clickEnable = json.optInt("enable_click") == 1 ? true : false;
            this.preDownload = json.optInt("predownload");
            this.titleDisplayTime = json.optInt("title_display_time");
            this.logExtra = json.optString("log_extra");

            // When the key is absent or does not hold an object, videoInfo keeps its previous value.
            JSONObject videoInfoJson = json.optJSONObject("video_info");
            if (videoInfoJson != null) {
                this.videoInfo = new AdVideoInfo();
                this.videoInfo.parseFromJson(videoInfoJson);
            }

            this.downloadUrl = json.optString("download_url");
            this.appName = json.optString("app_name");
            this.packageName = json.optString("package");

            if (json.has("track_url_list")) {
                JSONArray trackList = json.optJSONArray("track_url_list");
                // An absent, non-array or empty list leaves trackUrlList as it was, which is null
                // on a fresh object. Otherwise a new list with one string per element replaces it,
                // so two URLs give a two-entry list.
                if (trackList != null && trackList.length() > 0) {
                    this.trackUrlList = new ArrayList<>();
                    for (int i = 0; i < trackList.length(); i++) {
                        this.trackUrlList.add(trackList.optString(i));
                    }
                }
            }

            if (json.has("click_track_url_list")) {
                JSONArray clickTrackList = json.optJSONArray("click_track_url_list");
                // The same rule as the track list applies here: only a non-empty array replaces
                // clickTrackUrlList.
                if (clickTrackList != null && clickTrackList.length() > 0) {
                    this.clickTrackUrlList = new ArrayList<>();
                    for (int i = 0; i < clickTrackList.length(); i++) {
                        this.clickTrackUrlList.add(clickTrackList.optString(i));
                    }
                }
            }

        } catch (JSONException e) {
            // malformed raw data leaves the remaining fields unset
        }
    }
}

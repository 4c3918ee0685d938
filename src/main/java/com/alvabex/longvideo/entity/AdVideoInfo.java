/*
 * Reads an ad's video details from a JSON object: the video id, the group id and the effective
 * play time, plus three tracking URL lists named play, play-over and effective-play. AdCell calls
 * it with the video_info object.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.storage.database.DBData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@DBData
public class AdVideoInfo {

    public String vid;

    public long videoGroupId;

    public int effectivePlayTime;

    public List<String> playTrackUrlList;

    public List<String> playOverTrackUrlList;

    public List<String> effectivePlayTrackUrlList;

    public void parseFromJson(JSONObject json) {
        // json must not be null, because it is read with no check; AdCell only calls this with a
        // non-null object. Missing scalar keys yield an empty string or 0.
        this.vid = json.optString("video_id");
        this.videoGroupId = json.optLong("video_group_id");
        this.effectivePlayTime = json.optInt("effective_play_time");

        if (json.has("play_track_url_list")) {
            JSONArray playTrackJsonArray = json.optJSONArray("play_track_url_list");
            // Each list is replaced only when its key holds a non-empty array. Otherwise the field
            // keeps its prior value, which is null on a fresh instance.
            if (playTrackJsonArray != null && playTrackJsonArray.length() > 0) {
                this.playTrackUrlList = new ArrayList<>();
                for (int i = 0; i < playTrackJsonArray.length(); ++i) {
                    this.playTrackUrlList.add(playTrackJsonArray.optString(i));
                }
            }
        }

        if (json.has("playover_track_url_list")) {
            JSONArray playOverJsonArray = json.optJSONArray("playover_track_url_list");
            if (playOverJsonArray != null && playOverJsonArray.length() > 0) {
                this.playOverTrackUrlList = new ArrayList<>();
                for (int i = 0; i < playOverJsonArray.length(); ++i) {
                    this.playOverTrackUrlList.add(playOverJsonArray.optString(i));
                }
            }
        }

        if (json.has("effective_play_track_url_list")) {
            JSONArray effectivePlayTrackJsonArray = json.optJSONArray("effective_play_track_url_list");
            if (effectivePlayTrackJsonArray != null && effectivePlayTrackJsonArray.length() > 0) {
                this.effectivePlayTrackUrlList = new ArrayList<>();
                for (int i = 0; i < effectivePlayTrackJsonArray.length(); ++i) {
                    this.effectivePlayTrackUrlList.add(effectivePlayTrackJsonArray.optString(i));
                }
            }
        }
    }

}

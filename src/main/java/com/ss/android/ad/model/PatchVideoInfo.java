/*
 * Parses a patch ad's video id, group id, effective play time and three tracking URL lists, for
 * play start, effective play and play completion. FrontPatchAD and MidPatchAD treat an ad as a
 * video ad when this object exists and isValid holds.
 */
package com.ss.android.ad.model;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

public class PatchVideoInfo {
    public String videoId;
    public String videoGroupId;
    
    public int effectivePlayTime;
    public List<String> playTrackUrlList;
    public List<String> effectivePlayTrackUrlList;
    public List<String> playoverTrackUrlList;
    
    /**
     * Starts true on every new instance, and nothing in this class changes it.
     */
    public boolean needSendEffectiveTrackUrl = true;
    
    /**
     * Returns null for a null object, which the ad classes read as having no video.
     */
    public static PatchVideoInfo from(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        PatchVideoInfo info = new PatchVideoInfo();
        info.videoId = jsonObject.optString("video_id");
        info.videoGroupId = jsonObject.optString("video_group_id");
        info.effectivePlayTime = jsonObject.optInt("effective_play_time", 0);
        info.playTrackUrlList = AdEventDispatcher.parseTrackUrl(jsonObject.opt("play_track_url_list"), null);
        info.playoverTrackUrlList = AdEventDispatcher.parseTrackUrl(jsonObject.opt("playover_track_url_list"), null);
        info.effectivePlayTrackUrlList = AdEventDispatcher.parseTrackUrl(jsonObject.opt("effective_play_track_url_list"), null);

        return info;
    }
    
    public boolean isValid() {
        return !TextUtils.isEmpty(videoId); 
    }
}

/*
 * Collects an ad's monitoring URLs from one JSON object. Each kind of tracking (display, click,
 * play, MMA effective play, active play, effective play and play over) is parsed by
 * UriParser.parseTrackUrl into a list. For all but the MMA kind, a single string is also taken
 * from a one-slot output array that every call shares.
 */
package com.ss.android.ad.model;

import com.ss.android.common.util.UriParser;

import java.util.List;

import org.json.JSONObject;

/**
 * 广告url解析结果保存类
 */
public class TrackUrlInfo {
    public List<String> mAdMMAPlayTrackUrl;

    public List<String> mTrackUrl;
    public String mTrackUrlStr;
    public List<String> mClickTrackUrl;
    public String mClickTrackUrlStr;
    public List<String> mPlayTrackUrl;
    public String mPlayTrackUrlStr;
    public List<String> mActivePlayTrackUrl;
    public String mActivePlayTrackUrlStr;
    public List<String> mEffectivePlayTrackUrl;
    public String mEffectivePlayTrackUrlStr;
    public List<String> mPlayOverTrackUrl;
    public String mPlayOverTrackUrlStr;

    public long mEffectivePlayTime;

    /**
     * Does nothing for a null object. A field is assigned only when its key is present, so calling
     * this again on another object keeps earlier values for absent kinds. Each string field is
     * read from urlArray[0] straight after its own parse call, before the next call reuses the
     * slot.
     */
    public void extractTrackUrlInfoFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // 各解析结果共用的url字符串输出
        String[] urlArray = new String[1];
        // 展示监控
        Object trackUrlObj = jsonObject.opt("track_url_list");
        // Display tracking uses the first key present among track_url_list, track_url,
        // ad_track_url_list, ad_track_url and ad_track, so an object holding both track_url_list
        // and ad_track uses only track_url_list.
        if(trackUrlObj == null) {
            trackUrlObj =  jsonObject.opt("track_url");
        }

        if(trackUrlObj == null) {
            trackUrlObj = jsonObject.opt("ad_track_url_list");
        }

        if(trackUrlObj == null) {
            trackUrlObj = jsonObject.opt("ad_track_url");
        }
        if (trackUrlObj == null) {
            trackUrlObj = jsonObject.opt("ad_track");
        }
        if (trackUrlObj != null) {
            mTrackUrl = UriParser.parseTrackUrl(trackUrlObj, urlArray);
            mTrackUrlStr = urlArray[0];
        }

        // 点击监控
        Object clickUrlObj = jsonObject.opt("click_track_url_list");

        // Click tracking falls back the same way through four keys, with no ad_click_track
        // variant; play tracking below has no fallback at all.
        if(clickUrlObj == null) {
            clickUrlObj = jsonObject.opt("click_track_url");
        }

        if (clickUrlObj == null) {
            clickUrlObj = jsonObject.opt("ad_click_track_url_list");
        }

        if (clickUrlObj == null) {
            clickUrlObj = jsonObject.opt("ad_click_track_url");
        }

        if (clickUrlObj != null) {
            mClickTrackUrl = UriParser.parseTrackUrl(clickUrlObj, urlArray);
            mClickTrackUrlStr = urlArray[0];
        }

        // 播放监控
        Object playUrlObj = jsonObject.opt("play_track_url_list");
        if (playUrlObj != null) {
            mPlayTrackUrl = UriParser.parseTrackUrl(playUrlObj, urlArray);
            mPlayTrackUrlStr = urlArray[0];
        }

        Object mmaPlayUrlObj = jsonObject.opt("mma_effective_play_track_url_list");
        if (mmaPlayUrlObj != null) {
            // The MMA list has no string field, so urlArray[0] is not read after this call.
            mAdMMAPlayTrackUrl = UriParser.parseTrackUrl(mmaPlayUrlObj, urlArray);
        }

        Object activePlayUrlObj = jsonObject.opt("active_play_track_url_list");
        if (activePlayUrlObj != null) {
            mActivePlayTrackUrl = UriParser.parseTrackUrl(activePlayUrlObj, urlArray);
            mActivePlayTrackUrlStr = urlArray[0];
        }

        // 有效播放
        Object effectivePlayUrlObj = jsonObject.opt("effective_play_track_url_list");
        if (effectivePlayUrlObj != null) {
            mEffectivePlayTrackUrl = UriParser.parseTrackUrl(effectivePlayUrlObj, urlArray);
            mEffectivePlayTrackUrlStr = urlArray[0];
        }

        // 播放完成
        Object playOverUrlObj = jsonObject.opt("playover_track_url_list");
        if (playOverUrlObj != null) {
            mPlayOverTrackUrl = UriParser.parseTrackUrl(playOverUrlObj, urlArray);
            mPlayOverTrackUrlStr = urlArray[0];
        }

        // Unlike the URL fields, this is assigned on every call, and an absent effective_play_time
        // gives 0.
        mEffectivePlayTime = jsonObject.optLong("effective_play_time");
    }

}

/*
 * Fills a video's id, group id and four URL lists (play tracking, video URLs, play-over tracking
 * and action tracking) from a JSON object through extractField, copying each JSON array element by
 * element into a new ArrayList.
 */
package com.ss.android.ad.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoInfo {

    public String mVideoId;
    public List<String> mVideoUrlList;
    public List<String> mPlayTrackUrlList;
    public List<String> mActionTrackUrlList;
    public List<String> mPlayOverTrackUrlList;
    public long mVideoGroupId;
    public boolean mDownloaded;

    /**
     * Requires a non-null jsonObject, since optJSONArray is called on it directly. A list is
     * replaced only when its array is present and non-empty, so a missing or empty array leaves
     * the previous list, which is null on a fresh instance. mDownloaded is not set here.
     */
    public void extractField(JSONObject jsonObject) {
        JSONArray playTrackUrlArray = jsonObject.optJSONArray("play_track_url_list");
        if (null != playTrackUrlArray && playTrackUrlArray.length() != 0) {
            mPlayTrackUrlList = new ArrayList<String>();
            for (int i = 0; i < playTrackUrlArray.length(); i++) {
                try {
                    mPlayTrackUrlList.add(playTrackUrlArray.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        
        JSONArray videoUrlArray = jsonObject.optJSONArray("video_url_list");
        if (null != videoUrlArray && videoUrlArray.length() != 0) {
            mVideoUrlList = new ArrayList<String>();
            for (int i = 0; i < videoUrlArray.length(); i++) {
                try {
                    mVideoUrlList.add(videoUrlArray.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        
        // video_id and video_group_id are read with opt getters, which give an empty string and 0
        // when the key is absent.
        mVideoId = jsonObject.optString("video_id");
        
        JSONArray playOverTrackUrlArray = jsonObject.optJSONArray("playover_track_url_list");
        if (null != playOverTrackUrlArray && playOverTrackUrlArray.length() != 0) {
            mPlayOverTrackUrlList = new ArrayList<String>();
            for (int i = 0; i < playOverTrackUrlArray.length(); i++) {
                try {
                    mPlayOverTrackUrlList.add(playOverTrackUrlArray.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        
        mVideoGroupId = jsonObject.optLong("video_group_id");
        
        JSONArray actionUrlArray = jsonObject.optJSONArray("action_track_url_list");
        if (null != actionUrlArray && actionUrlArray.length() != 0) {
            mActionTrackUrlList = new ArrayList<String>();
            for (int i = 0; i < actionUrlArray.length(); i++) {
                try {
                    mActionTrackUrlList.add(actionUrlArray.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}

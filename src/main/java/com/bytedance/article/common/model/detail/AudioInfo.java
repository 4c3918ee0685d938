/*
 * Models an audio item that can be filled two ways. Gson maps JSON names to fields through the
 * SerializedName annotations, or the JSONObject constructor copies a subset of fields by hand. The
 * two paths do not read the same keys or use the same defaults, so a field can differ by how the
 * object was built. Helper methods give the cover image, check for encryption and give a short log
 * string.
 */
package com.bytedance.article.common.model.detail;

import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;
import com.ss.android.image.Image;
import com.ss.android.image.model.ImageInfo;

import org.json.JSONObject;

public class AudioInfo implements SerializableCompat {

    /**
     * Defaults to TYPE_NOMAL. isEncrypt is true only when this equals TYPE_AUTH, and the JSON
     * constructor never sets it.
     */
    @SerializedName("type")
    public int type = TYPE_NOMAL;
    public static final int TYPE_NOMAL = 0;
    public static final int TYPE_AUTH = 1;

    /**
     * The auth, backup and main URLs, free duration, request time and token are not read by the
     * JSON constructor; they are filled only through Gson or by direct assignment.
     */
    @SerializedName("auth_url")
    public String mAuthUrl;

    @SerializedName("backup_url")//第一个音频播放 如果失败走此backup_url
    public String mBackupUrl;

    @SerializedName("main_url")
    public String mMainUrl;


    @SerializedName("free_duration")
    public int mFreeDuration;

    @SerializedName("request_time")
    public long requestTime;

    /**
     * Defaults differ by path. Gson uses the no-arg constructor, so a missing key leaves -1; the
     * JSON constructor falls back to 1 instead.
     */
    @SerializedName("book_pay_status")
    public int payStatus= -1;

    @SerializedName("token")
    public String mToken;


    @SerializedName("token_expire")
    public int mTokenExpire;

    @SerializedName("url_expire")
    public int mUrlExpire;

    @SerializedName("album_id")
    public long mAlbumId;

    @SerializedName("index")
    public int mIndex;

    @SerializedName("group_id")
    public long mGroupId;

    @SerializedName("audio_watch_count")
    public int mWatchCount;

    @SerializedName("cover_image")
    public ImageInfo mCoverImage;

    @SerializedName("audio_duration")
    public int mAudioDuration;

    @SerializedName("vid")
    public String mAudioVid;

    @SerializedName("pre_gid")
    public long mPreGroupId;

    @SerializedName("next_gid")
    public long mNextGroupId;

    @SerializedName("create_time")
    public long mCreateTime;

    @SerializedName("publish_time")
    public long mPublishTime;

    @SerializedName("title")
    public String mTitle;

    @SerializedName("audio_source")
    public int audioSource;

    @SerializedName("thumb_uri_for_player")
    public String mThumbUriForPlayer;

    /**
     * Like the webview string below, this is not read by the JSON constructor and stays at its
     * default there.
     */
    @SerializedName("pre_next_gray")
    public boolean mPreNextGray;

    @SerializedName("related_webview_string")
    public String mRelatedWebviewString;
    public static final int AUDIO_TYPE_COLUMN = 27; // 专栏类型
    public static final int AUDIO_TYPE_NOVEL = 14; //听书类型
    public static final int AUDIO_TYPE_LEARN = 30; // 课程类型

    //player token
    @SerializedName("play_auth_token")
    public String authToken;

    @SerializedName("play_token")
    public String pToken;


    /**
     * A null object leaves every field at its default, as the no-arg constructor does.
     */
    public AudioInfo(JSONObject jsonOb) {
        if (jsonOb != null) {
            mAlbumId = jsonOb.optLong("album_id");
            mIndex = jsonOb.optInt("index");
            mGroupId = jsonOb.optLong("group_id");
            mWatchCount = jsonOb.optInt("audio_watch_count");
            // Unlike Gson, which maps the whole "cover_image" object, this path builds it with
            // ImageInfo.fromJson.
            mCoverImage = ImageInfo.fromJson(jsonOb.optJSONObject("cover_image"), true);
            mAudioDuration = jsonOb.optInt("audio_duration");
            mAudioVid = jsonOb.optString("vid");
            mPreGroupId = jsonOb.optLong("pre_gid");
            mNextGroupId = jsonOb.optLong("next_gid");
            mCreateTime = jsonOb.optLong("create_time");
            mPublishTime = jsonOb.optLong("publish_time");
            mTitle = jsonOb.optString("title");
            mThumbUriForPlayer = jsonOb.optString("thumb_uri_for_player");
            pToken = jsonOb.optString("play_token");
            authToken = jsonOb.optString("play_auth_token");
            payStatus=jsonOb.optInt("book_pay_status",1);
            // A missing source falls back to 0.
            audioSource= jsonOb.optInt("audio_source",0);
            mUrlExpire = jsonOb.optInt("url_expire");
            mTokenExpire = jsonOb.optInt("token_expire");
        }
    }

    /**
     * Gives Gson, and callers filling fields directly, an instance with type 0 and payStatus -1.
     */
    public AudioInfo(){}

    public Image getCoverImage() {
        // Returns null when there is no cover info, so callers need only one null check.
        return mCoverImage != null ? mCoverImage.mImage : null;
    }

    public boolean isEncrypt() {
        return type == TYPE_AUTH;
    }

    @Override
    public String toString() {
        // Logs only group id and title; for example, gid 42 gives "AudioInfo(gid=42, title=...)".
        return String.format("AudioInfo(gid=%d, title=%s)", mGroupId, mTitle);
    }

}

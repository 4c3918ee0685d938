/*
 * Maps webcast Room and User models into the feed's live, playback and user records.
 * convertLiveData and convertPlayback both copy room fields, then reuse webcast2TT for the owner,
 * convertImage for covers and getLiveInfo for room and stream details. getLiveInfo in turn
 * serializes stream data with the shared WebCastGsonHelper Gson.
 */
package com.ss.android.xigualive.api;

import android.text.TextUtils;

import com.bytedance.android.live.base.model.ImageModel;
import com.bytedance.android.live.base.model.user.FollowInfo;
import com.bytedance.android.live.base.model.user.User;
import com.bytedance.android.live.base.model.user.XiguaUserParams;
import com.bytedance.android.livesdkapi.depend.model.live.Room;
import com.bytedance.article.common.model.detail.UgcUser;
import com.bytedance.components.comment.util.CommentGson;
import com.ss.android.model.ItemType;
import com.ss.android.xigualive.api.data.ImageUrl;
import com.ss.android.xigualive.api.data.StreamUrl;
import com.ss.android.xigualive.api.data.XiguaLiveData;
import com.ss.android.xigualive.api.data.XiguaLiveInfo;
import com.ss.android.xigualive.api.data.XiguaPlaybackData;

import org.json.JSONException;
import org.json.JSONObject;

public class XiguaWebcastLiveConvertor {
    public static XiguaLiveData convertLiveData(Room room) {
        // The room must be non-null, since getId() runs before the try. Any exception during
        // copying is caught silently, so the record is returned with only the fields set before
        // it.
        XiguaLiveData videoLiveData = new XiguaLiveData(ItemType.VIDEO, room.getId());
        try {
            videoLiveData.title = room.getTitle();
            videoLiveData.shareUrl = room.getShareUrl();
            videoLiveData.large_image = convertImage(room.getCover());
            videoLiveData.group_id = room.mGroupId;
            videoLiveData.group_source = room.mGroupSource;
            videoLiveData.portrait_image = convertImage(room.mPortraitCover);
            videoLiveData.user_info = webcast2TT(room.getOwner());
            videoLiveData.live_info = getLiveInfo(room);
            videoLiveData.mPlayTagInfo = room.mPlayTagInfo;
        } catch (Exception e) {
        }
        return videoLiveData;
    }

    public static XiguaPlaybackData convertPlayback(Room room) {
        // Same contract as convertLiveData: the id is set up front and the remaining fields are
        // best-effort.
        XiguaPlaybackData playback = new XiguaPlaybackData(ItemType.VIDEO, room.getId());
        try {
            playback.groupId = room.mGroupId;
            playback.groupSource = room.mGroupSource;
            playback.title = room.getTitle();
            playback.shareUrl = room.getShareUrl();
            playback.largeImage = convertImage(room.getCover());
            playback.userInfo = webcast2TT(room.getOwner());
            playback.liveInfo = getLiveInfo(room);

            playback.vid = room.vid;
            playback.mPlayTagInfo = room.mPlayTagInfo;
        } catch (Exception e) {
        }
        return playback;
    }

    public static UgcUser webcast2TT(User user){
        UgcUser ugcUser = new UgcUser();
        if (user == null) {
            // A null user yields null rather than an empty UgcUser, so callers store null user
            // info.
            return null;
        }
        ugcUser.avatar_url = getAvatarUrl(user);
        ugcUser.name = user.getNickName();
        ugcUser.description = user.getSignature();
        ugcUser.user_id = user.getId();
        ugcUser.verified_content = user.getVerifiedContent();
        ugcUser.follow = user.isFollowing();
        XiguaUserParams userParams = user.getXiguaUserParams();
        if (userParams != null) {
            try {
                // Set before the JSON is parsed, so it survives a parse failure. getString throws
                // when a key is missing, so with only auth_type present, authType is set and
                // authInfo stays unset.
                ugcUser.user_verified = userParams.isUserVerified;
                if (!TextUtils.isEmpty(userParams.mUserAuthInfo)) {
                    JSONObject jsonObject = new JSONObject(userParams.mUserAuthInfo);
                    ugcUser.authType = jsonObject.getString("auth_type");
                    ugcUser.authInfo = jsonObject.getString("auth_info");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        FollowInfo followInfo = user.getFollowInfo();
        if (followInfo != null) {
            // The long follower count is narrowed to int and written to both fansCount and
            // follower_count.
            ugcUser.fansCount = (int)followInfo.getFollowerCount();
            ugcUser.follower_count = (int)followInfo.getFollowerCount();
            ugcUser.following_count = (int)followInfo.getFollowingCount();
        }
        return ugcUser;
    }

    public static ImageUrl convertImage(ImageModel imageModel) {
        if (imageModel == null) {
            return null;
        }
        ImageUrl url = new ImageUrl();
        url.uri = imageModel.getUri();
        // With urls [a, b], url_list becomes the JSON text ["a","b"] and url becomes a. A null or
        // empty list leaves both unset, while uri and size are still copied.
        if (imageModel.getUrls() != null && imageModel.getUrls().size() > 0) {
            url.url_list = CommentGson.gson.toJson(imageModel.getUrls());
            url.url = imageModel.getUrls().get(0);
        }
        url.width = imageModel.width;
        url.height = imageModel.height;
        return url;
    }

    public static XiguaLiveInfo getLiveInfo(Room room) {
        XiguaLiveInfo liveInfo = new XiguaLiveInfo();
        liveInfo.room_id = room.getId();
        liveInfo.orientation = room.getOrientation();
        liveInfo.create_time = room.getCreateTime();
        liveInfo.watching_count = room.getUserCount();
        liveInfo.watching_count_str = room.popularityStr;
        StreamUrl streamUrl = new StreamUrl();
        // stream_url stays unset when the room has no stream URL. Otherwise, StreamUrl fields
        // without @SerializedName are written in lower-case underscore form, for example
        // rtmpPullUrl as rtmp_pull_url.
        if (room.getStreamUrl() != null) {
            streamUrl.id = room.getStreamUrl().getIdStr();
            streamUrl.roomId = room.getIdStr();
            streamUrl.provider = (int) room.getStreamProvider();
            streamUrl.rtmpPullUrl = room.getStreamUrl().getRtmpPullUrl();
            // createTime is kept as the decimal text of the room's numeric create time.
            streamUrl.createTime = String.valueOf(room.getCreateTime());

            liveInfo.stream_url = WebCastGsonHelper.get().toJson(streamUrl);
        }

        return liveInfo;
    }




    /**
     * Prefers the direct avatar URL, falls back to the first thumbnail URL, and returns null when
     * neither is present.
     */
    private static String getAvatarUrl(User user) {
        if (user == null) {
            return null;
        }
        if (!TextUtils.isEmpty(user.getAvatarUrl())) {
            return user.getAvatarUrl();
        } else if (user.getAvatarThumb() != null && user.getAvatarThumb().getUrls() != null && user.getAvatarThumb().getUrls().size() > 0) {
            return user.getAvatarThumb().getUrls().get(0);
        }
        return null;
    }
}

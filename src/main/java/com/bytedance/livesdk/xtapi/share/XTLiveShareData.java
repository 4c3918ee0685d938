/*
 * Builds a share payload for a live room: the room's first cover URL becomes the image, its share
 * URL and title fill the URL and description, its id becomes the group id, and the owner's
 * nickname plus a fixed suffix becomes the title; a null room gives null.
 */
package com.bytedance.livesdk.xtapi.share;

import android.os.Bundle;

import com.bytedance.android.live.base.model.user.User;
import com.bytedance.android.livesdkapi.depend.model.live.Room;

import org.json.JSONObject;

import java.util.List;

public class XTLiveShareData {
    public User mUser;
    public String mImageUrl = "";
    public String mTitle = "";
    public String mShareUrl = "";
    public String mDescription = "";
    public long mGroupId = 0;
    public String mVid;
    public String mChannelLogName = "";
    public JSONObject mShareEventParams;
    public int mOrientation = 0;
    public String mLogPb = "";

    public static XTLiveShareData getShareDataInLiveRoom(Room room, Bundle bundle,
                                                         String roomName) {
        if (room == null) {
            return null;
        }

        XTLiveShareData shareData = new XTLiveShareData();

        // Only the first cover URL is taken, so the room must have a cover with at least one URL.
        List<String> urls = room.cover().getUrls();
        shareData.mImageUrl = urls.get(0);
        shareData.mShareUrl = room.getShareUrl();
        shareData.mDescription = room.title();
        shareData.mGroupId = room.getId();

        User user = room.getOwner();
        // With no owner, mUser stays null and mTitle keeps its empty default.
        if (user != null) {
            shareData.mUser = user;
            shareData.mTitle = user.getNickName() + "正在西瓜视频直播，马上围观";
        }
        return shareData;
    }
}

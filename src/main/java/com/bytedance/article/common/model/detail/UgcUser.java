/*
 * Holds a user profile read from JSON, with authInfo and authType parsed from a nested JSON string
 * in user_auth_info. extractFromUgcUser writes a subset of the fields back to JSON, and
 * userInfoModel maps the profile to a UserInfoModel. The follow and user_verified flags accept
 * either an int or a boolean. The visible verified state depends only on user_auth_info being
 * non-empty. Counts, live info and room schema are not written back.
 */
package com.bytedance.article.common.model.detail;

import android.text.TextUtils;

import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.ss.android.account.model.UserInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UgcUser implements SerializableCompat {
    public String author_info;
    /**
     * Defaults to "" so readers get empty strings when user_auth_info is missing or unparseable.
     */
    public String authInfo = "";
    public String authType = "";
    public String avatar_url;
    public String description;
    public String extend_info;
    public int fansCount;
    public boolean follow;
    public boolean followStatusNeedSync;
    public int follower_count;
    public int following_count;
    public boolean isLoading;
    public int live_info_type;
    public String name;
    public String room_schema;
    public String schema;
    public long ugc_publish_media_id;
    public String user_auth_info;
    public String user_decoration;
    public long user_id;
    @Deprecated
    public boolean user_verified;
    public String verified_content;

    public static UgcUser extractFromUserInfoJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        // Used only on the int path of the follow flag.
        boolean following = true;
        UgcUser ugcUser = new UgcUser();
        ugcUser.avatar_url = json.optString("avatar_url");
        ugcUser.name = json.optString("name");
        ugcUser.description = json.optString("description");
        ugcUser.user_id = json.optLong("user_id");
        // The flag may arrive either as an int or as a boolean.
        int optInt = json.optInt("user_verified", -1);
        if (optInt == -1) {
            ugcUser.user_verified = json.optBoolean("user_verified", false);
        } else {
            ugcUser.user_verified = optInt != 0;
        }
        ugcUser.verified_content = json.optString("verified_content");
        ugcUser.user_auth_info = json.optString("user_auth_info");
        ugcUser.user_decoration = json.optString("user_decoration");
        if (!TextUtils.isEmpty(ugcUser.user_auth_info)) {
            try {
                // user_auth_info is itself a JSON string; invalid JSON prints a trace and leaves
                // authInfo and authType as "".
                JSONObject authInfoJson = new JSONObject(ugcUser.user_auth_info);
                ugcUser.authInfo = authInfoJson.optString("auth_info");
                ugcUser.authType = authInfoJson.optString("auth_type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        optInt = json.optInt("follow", -1);
        if (optInt == -1) {
            ugcUser.follow = json.optBoolean("follow", false);
        } else {
            // Int path: 0 gives false, and any other number gives true.
            if (optInt == 0) {
                following = false;
            }
            ugcUser.follow = following;
        }
        // Set whenever the key is present, regardless of its value or type.
        if (json.has("follow")) {
            ugcUser.followStatusNeedSync = true;
        }
        ugcUser.fansCount = json.optInt("fans_count");
        ugcUser.live_info_type = json.optInt("live_info_type");
        ugcUser.room_schema = json.optString("room_schema");
        return ugcUser;
    }

    public static JSONObject extractFromUgcUser(UgcUser ugcUser) {
        if (ugcUser == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("avatar_url", ugcUser.avatar_url);
            json.put("name", ugcUser.name);
            json.put("description", ugcUser.description);
            json.put("user_id", ugcUser.user_id);
            // Flags are written as 1 or 0, which the reader's int path turns back into the same
            // booleans.
            json.put("user_verified", ugcUser.user_verified ? 1 : 0);
            json.put("verified_content", ugcUser.verified_content);
            json.put("user_auth_info", ugcUser.user_auth_info);
            json.put("follow", ugcUser.follow ? 1 : 0);
            json.put("fans_count", ugcUser.fansCount);
            json.put("user_decoration", ugcUser.user_decoration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public UserInfoModel userInfoModel() {
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setAvatarUrl(this.avatar_url);
        // Visibility comes from isUserVerified, not from the deprecated user_verified flag.
        userInfoModel.setVerifiedViewVisible(isUserVerified());
        userInfoModel.setUserAuthType(this.authType);
        userInfoModel.setVerifiedInfo(this.authInfo);
        userInfoModel.setName(this.name);
        userInfoModel.setUserDecoration(this.user_decoration);
        return userInfoModel;
    }

    public boolean isUserVerified() {
        // True whenever user_auth_info is non-empty, even if its content failed to parse.
        return !TextUtils.isEmpty(this.user_auth_info);
    }
}

/*
 * Builds a user record from a user JSON object, copying each key into a public field and deriving
 * the PGC flag from the media id.
 */
package com.bytedance.ugc.ugcapi.model.feed.u11;

import com.bytedance.android.ttdocker.article.PgcUser;
import com.bytedance.utils.commonutils.keep.SerializableCompat;

import org.json.JSONObject;

public class UserInfo implements SerializableCompat {
    public long user_id;   // 用户id
    public long media_id;  // 媒体号id
    public String avatar_url;  // 媒体号头像
    public String name;  // 媒体号名字
    public boolean user_verified;
    public boolean is_star_user;
    public String verified_content;
    public String user_auth_info;
    public int liveInfoType;
    public String room_schema; // 直播room schema

    public boolean isPgcAccount; //是否是PGC账号
    public PgcUser pgcUser; //用户数据中的media_info

    /**
     * Returns null for null input; otherwise every field is assigned, with missing keys giving 0,
     * false or "" through the opt getters.
     */
    public static UserInfo extractFromUserInfoJson(final JSONObject userJson) {
        if (userJson == null) {
            return null;
        }
        UserInfo userInfo = new UserInfo();

        userInfo.media_id = userJson.optLong("media_id");
        userInfo.user_id = userJson.optLong("user_id");
        // The account counts as PGC only when media_id is positive; a missing key reads as 0, so
        // the flag is false.
        if (userInfo.media_id > 0) {
            userInfo.isPgcAccount = true;
        } else {
            userInfo.isPgcAccount = false;
        }
        userInfo.avatar_url = userJson.optString("avatar_url");
        userInfo.name = userJson.optString("name");

        userInfo.user_verified = userJson.optBoolean("user_verified");
        userInfo.is_star_user = userJson.optBoolean("is_star_user");
        userInfo.verified_content = userJson.optString("verified_content");
        userInfo.user_auth_info = userJson.optString("user_auth_info");
        userInfo.liveInfoType = userJson.optInt("live_info_type");
        userInfo.room_schema = userJson.optString("room_schema");
        // Passes the whole user object, not a nested key, so the media info is read from the same
        // level as the other fields.
        userInfo.pgcUser = PgcUser.extractFromMediaInfoJson(userJson);
        return userInfo;
    }
}

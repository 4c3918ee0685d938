// Stand-in for the comment SDK's user model (the author of a comment or reply), read from the comment server's JSON.
package com.bytedance.components.comment.model.basemodel;

import com.google.gson.annotations.SerializedName;

public class CommentUser {
    @SerializedName("user_id")
    public long userId;
    @SerializedName("name")
    public String name;
    @SerializedName("avatar_url")
    public String avatarUrl;
    @SerializedName("user_auth_info")
    public String userAuthInfo;
    @SerializedName("user_decoration")
    public String userDecoration;
    @SerializedName("description")
    public String description;
    @SerializedName("verified_reason")
    public String verifiedReason;
    @SerializedName("author_badge")
    public java.util.List<com.ss.android.image.Image> authorBadges;
    @SerializedName("is_following")
    public boolean isFollowing;
    @SerializedName("is_followed")
    public boolean isFollowed;
    @SerializedName("is_blocking")
    public boolean isBlocking;
    @SerializedName("is_blocked")
    public boolean isBlocked;
    @SerializedName("followers_count")
    public int followersCount;
}

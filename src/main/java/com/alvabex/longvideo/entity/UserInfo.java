/*
 * Maps a Common.UserInfo message onto a user object with identity, counts, verification text and
 * two optional nested parts, author info and extended info. Scalar fields are overwritten on every
 * non-null parse. The nested parts are replaced only when the message carries them.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.Common;

public class UserInfo {
    public long userId;
    public String name;
    public String avatarUrl;
    // 是否关注
    public boolean isFollow;
    public long followersCount;
    /**
     * Filled from the message's followingCount; the field name is spelled differently here.
     */
    public long follingCount;
    public boolean userVerified;
    public String verifiedContent;
    public String description;
    public String userAuthInfo;
    public long mediaId;
    public long ugcPublishMediaId;
    public String userDecoration;
    public long fansCount;
    public AuthorInfo authorInfo;
    public UserExtendInfo userExtendInfo;
    /**
     * Read directly from the message, separately from the cursor that UserExtendInfo keeps.
     */
    public long cursor;
    public String authorDesc;

    public void parseFromPb(Common.UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }

        this.userId = userInfo.userId;
        this.name = userInfo.name;
        this.avatarUrl = userInfo.avatarUrl;
        // The message field is named follow.
        this.isFollow = userInfo.follow;
        this.followersCount = userInfo.followersCount;
        this.follingCount = userInfo.followingCount;
        this.userVerified = userInfo.userVerified;
        this.verifiedContent = userInfo.verifiedContent;
        this.description = userInfo.description;
        this.userAuthInfo = userInfo.userAuthInfo;
        this.mediaId = userInfo.mediaId;
        this.ugcPublishMediaId = userInfo.ugcPublishMediaId;
        this.userDecoration = userInfo.userDecoration;
        this.fansCount = userInfo.fansCount;

        // When the message has no authorInfo, the field is left untouched, so reusing this object
        // keeps author data from an earlier parse.
        if (null != userInfo.authorInfo) {
            this.authorInfo = new AuthorInfo();
            this.authorInfo.parseFromPb(userInfo.authorInfo);
        }

        // Follows the same rule: userExtendInfo is only replaced when the message carries
        // extendInfo.
        if (null != userInfo.extendInfo) {
            this.userExtendInfo = new UserExtendInfo();
            this.userExtendInfo.parseFromPb(userInfo.extendInfo);
        }
        this.cursor = userInfo.cursor;
        this.authorDesc = userInfo.authorDesc;
    }
}

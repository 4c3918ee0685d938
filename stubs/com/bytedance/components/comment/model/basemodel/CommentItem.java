// Stand-in for the comment SDK's comment model, read from the comment server's JSON (or made
// locally for a comment being sent).
package com.bytedance.components.comment.model.basemodel;

import com.bytedance.components.comment.model.CommentState;
import com.google.gson.annotations.SerializedName;
import com.ss.android.image.Image;

import java.util.List;

public class CommentItem {
    @SerializedName("id")
    public long id;
    @SerializedName("group_id")
    public long groupId;
    @SerializedName("update_id")
    public long updateId;
    public transient long taskId;
    @SerializedName("text")
    public String content;
    @SerializedName("content_rich_span")
    public String contentRichSpan;
    @SerializedName("create_time")
    public long createTime;
    @SerializedName("digg_count")
    public int diggCount;
    @SerializedName("reply_count")
    public int replyCount;
    @SerializedName("forward_count")
    public int forwardCount;
    @SerializedName("user_digg")
    public boolean userDigg;
    @SerializedName("is_pgc_author_digg")
    public boolean authorDigg;
    @SerializedName("stick_toped")
    public boolean isStick;
    @SerializedName("has_multi_media")
    public boolean hasMultiMedia;
    @SerializedName("tags")
    public int[] tags;
    @SerializedName("user_id")
    public long userId;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("user_profile_image_url")
    public String avatar;
    @SerializedName("user_auth_info")
    public String userAuthInfo;
    @SerializedName("user_decoration")
    public String userDecoration;
    @SerializedName("author_badge")
    public List<Image> authorBadges;
    @SerializedName("is_following")
    public boolean isFollowing;
    @SerializedName("is_blocking")
    public boolean isBlocking;
    @SerializedName("show_tags")
    public int showTags;
    @SerializedName("can_stick")
    public boolean canStick;
    @SerializedName("group")
    public GroupInfo group;
    @SerializedName("thumb_image_list")
    public List<Image> thumbImageList;
    @SerializedName("large_image_list")
    public List<Image> largeImageList;
    @SerializedName("reply_list")
    public List<CommentItem> mReplyList;
    @SerializedName("reply_to_comment")
    public CommentReferenceItem replyToComment;
    public transient String repostParams;
    public transient CommentState commentState = new CommentState();

    /** Takes the author's fields from the user (none when null). */
    public void updateUserInfo(CommentUser user) {
        if (user == null) {
            return;
        }
        userId = user.userId;
        userName = user.name;
        avatar = user.avatarUrl;
        userAuthInfo = user.userAuthInfo;
        userDecoration = user.userDecoration;
        isFollowing = user.isFollowing;
        isBlocking = user.isBlocking;
    }

    /** The author as a user model. */
    public CommentUser getCommentUser() {
        CommentUser user = new CommentUser();
        user.userId = userId;
        user.name = userName;
        user.avatarUrl = avatar;
        user.userAuthInfo = userAuthInfo;
        user.userDecoration = userDecoration;
        user.isFollowing = isFollowing;
        user.isBlocking = isBlocking;
        return user;
    }

    static boolean hasGif(List<Image> images) {
        if (images != null) {
            for (Image image : images) {
                if (image != null && image.isGif()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isImagesListWithGif() {
        return CommentItem.hasGif(thumbImageList);
    }

    public boolean isImageListEmpty() {
        return thumbImageList == null || thumbImageList.isEmpty();
    }
}

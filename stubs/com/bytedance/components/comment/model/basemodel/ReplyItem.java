// Stand-in for the comment SDK's reply model (a reply to a comment), read from the comment server's JSON.
package com.bytedance.components.comment.model.basemodel;

import com.bytedance.components.comment.model.CommentState;
import com.google.gson.annotations.SerializedName;
import com.ss.android.image.Image;

import java.util.List;

public class ReplyItem {
    @SerializedName("id")
    public long id;
    @SerializedName("group_id")
    public long groupId;
    @SerializedName("comment_id")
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
    @SerializedName("user_digg")
    public boolean userDigg;
    @SerializedName("is_pgc_author_digg")
    public boolean authorDigg;
    @SerializedName("is_stick")
    public boolean isStick;
    @SerializedName("user")
    public CommentUser user;
    @SerializedName("thumb_image_list")
    public List<Image> thumbImageList;
    @SerializedName("large_image_list")
    public List<Image> largeImageList;
    @SerializedName("reply_to_comment")
    public CommentReferenceItem replyToComment;
    public transient CommentState commentState = new CommentState();

    public boolean isImagesListWithGif() {
        return CommentItem.hasGif(thumbImageList);
    }

    public boolean isImageListEmpty() {
        return thumbImageList == null || thumbImageList.isEmpty();
    }
}

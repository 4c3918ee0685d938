// Stand-in for the comment SDK's model of a comment shown on its detail page (with its group and
// counts), read from the comment server's JSON.
package com.bytedance.components.comment.model.basemodel;

import com.bytedance.components.comment.model.CommentBanStateModel;
import com.bytedance.components.comment.model.CommentState;
import com.google.gson.annotations.SerializedName;
import com.ss.android.image.Image;

import java.util.List;

public class UpdateItem {
    @SerializedName("id")
    public long id;
    @SerializedName("text")
    public String content;
    @SerializedName("content_rich_span")
    public String contentRichSpan;
    @SerializedName("create_time")
    public long createTime;
    @SerializedName("digg_count")
    public int diggCount;
    @SerializedName("comment_count")
    public int commentCount;
    @SerializedName("forward_count")
    public int forwardNum;
    @SerializedName("user_digg")
    public boolean userDigg;
    @SerializedName("user")
    public CommentUser user;
    @SerializedName("group")
    public GroupInfo group;
    @SerializedName("thumb_image_list")
    public List<Image> thumbImageList;
    @SerializedName("large_image_list")
    public List<Image> largeImageList;
    public transient CommentBanStateModel banStateModel = new CommentBanStateModel();
    public transient String repostParams;
    public transient String repostParamsJson;
    public transient boolean repostWeitoutiaoEntry;
    @SerializedName("reply_to_comment")
    public CommentReferenceItem replyToComment;
    @SerializedName("log_param")
    public LogParam logParam;

    /** Where the comment's group came from, for the event log. */
    public static class LogParam {
        @SerializedName("group_source")
        public int groupSource;
    }
    public transient CommentState commentState = new CommentState();

    public boolean isImagesListWithGif() {
        return CommentItem.hasGif(thumbImageList);
    }

    public boolean isImageListEmpty() {
        return thumbImageList == null || thumbImageList.isEmpty();
    }
}

// Stand-in for the comment SDK's reference to the comment or reply that a reply answers.
package com.bytedance.components.comment.model.basemodel;

import com.google.gson.annotations.SerializedName;

public class CommentReferenceItem {
    @SerializedName("id")
    public long id;
    @SerializedName("text")
    public String content;
    @SerializedName("content_rich_span")
    public String contentRichSpan;
    @SerializedName("user_id")
    public long userId;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("user_auth_info")
    public String userAuthInfo;
}

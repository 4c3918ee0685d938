// Stand-in for the comment SDK's model of the article or post (group) that comments belong to.
package com.bytedance.components.comment.model.basemodel;

import com.google.gson.annotations.SerializedName;

public class GroupInfo {
    @SerializedName("group_id")
    public long groupId;
    @SerializedName("item_id")
    public long itemId;
    @SerializedName("user_id")
    public long userId;
    @SerializedName("title")
    public String title;
    @SerializedName("open_url")
    public String openUrl;
    @SerializedName("thumb_url")
    public String thumbUrl;
    @SerializedName("has_video")
    public boolean hasVideo;

    public boolean hasVideo() {
        return hasVideo;
    }
}

/*
 * Gson-mapped switch and title for each of four repost or comment regions. The no-argument
 * constructor fills every region with enable 1 and a default title, so regions missing from parsed
 * JSON keep those defaults.
 */
package com.bytedance.components.comment.settings.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class CommentRepostData implements Serializable {

    /**
     * 详情页，第一条评论底部
     */
    @SerializedName("first_comment_region")
    public ItemData firstCommentRegion = new ItemData();
    /**
     * 详情页，评论底部
     */
    @SerializedName("detail_comment_region")
    public ItemData detailCommentRegion;
    /**
     * 长文页，评论底部
     */
    @SerializedName("repost_comment_region")
    public ItemData repostCommentRegion;
    /**
     * 长文页转发栏
     */
    @SerializedName("repost_region")
    public ItemData repostRegion;

    public CommentRepostData() {
        // firstCommentRegion already exists through its field initializer, which runs before this
        // constructor body; the other three regions are created here.
        firstCommentRegion.enable = 1;
        firstCommentRegion.title = "同时转发";

        detailCommentRegion = new ItemData();
        detailCommentRegion.enable = 1;
        detailCommentRegion.title = "同时转发";

        repostCommentRegion = new ItemData();
        repostCommentRegion.enable = 1;
        repostCommentRegion.title = "同时转发";

        repostRegion = new ItemData();
        repostRegion.enable = 1;
        // 转发栏中默认文案为“同时评论”
        repostRegion.title = "同时评论";
    }

    /**
     * Setting for one region, where all constructor defaults use enable 1.
     */
    @Keep
    public static class ItemData implements Serializable {
        /** 字段是否开启 */
        public int enable;
        /** 开关右侧标题 */
        public String title;
    }
}

/*
 * Gson-mapped repost settings holding two checkbox display modes, each an int compared against its
 * own constant group, plus the list of content types allowed to be reposted.
 */
package com.bytedance.components.comment.settings.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * The two constant groups reuse the values 1 and 2, so a value only has meaning next to its own
 * field. Both fields default to 0, which matches no constant. repostTypes starts as a fixed-size
 * list from Arrays.asList, so add or remove on it throws until Gson replaces the list.
 */
@Keep
public class RepostSettingData implements Serializable {

    /**
     * 评论转发开关生效，一直置灰后不可点击
     */
    public static final int COMMENT_REPOST_ALWAYS_CHECKED = 1;
    /**
     * 评论转发开关生效，一直不置灰不置选可点击
     */
    public static final int COMMENT_REPOST_ALWAYS_UNCHECKED = 2;
    /**
     * 评论转发开关生效，第一次点击前置灰，点击后状态为置选但不置灰
     */
    public static final int COMMENT_REPOST_ONLY_FIRST_CHECKED = 3;
    /**
     * 评论转发开关生效，第一次点击前不置灰不置选，点击后状态为置选但不置灰，可点击
     */
    public static final int COMMENT_REPOST_ONLY_FIRST_UNCHECKED = 4;

    /**
     * 同时评论开关一直选中
     */
    public static final int REPOST_COMMENT_ALWAYS_CHECKED = 1;
    /**
     * 隐藏同时评论选择框
     */
    public static final int REPOST_COMMENT_HIDE_CHECKBOX = 2;

    /**
     * 详情页，评论转发框显示状态
     * 1. 评论转发开关生效，一直置灰后不可点击
     * 2. 评论转发开关生效，一直不置灰不置选可点击
     * 3. 评论转发开关生效，第一次点击前置灰，点击后状态为置选但不置灰
     * 4. 评论转发开关生效，第一次点击前不置灰不置选，点击后状态为置选但不置灰，可点击
     */
    @SerializedName("comment_repost_check_box_type")
    public int commentRepostCheckBoxType = 0;

    /**
     * 长文页，转发评论框显示状态
     * 1. 同时评论开关一直选中
     * 2. 隐藏同时评论选择框
     */
    @SerializedName("repost_comment_check_box_type")
    public int repostCommentCheckBoxType = 0;

    /**
     * 允许转发的类型
     */
    @SerializedName("repost_types")
    public List<Integer> repostTypes = Arrays.asList(211, 212, 214, 213, 215);
}

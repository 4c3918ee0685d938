/*
 * String identifiers for the link types carried by rich-text links, each with a note on what it
 * marks, plus a log tag. LinkTypeString has no members and source retention, so it is discarded at
 * compile time and only marks where these strings are expected. Each value is a plain string.
 */
package com.bytedance.article.common.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RichTextDataConstants {

    @Retention(RetentionPolicy.SOURCE)
    public @interface LinkTypeString {

    }

    // 电话链接
    public final static String LING_TYPE_PHONE = "phone";

    // 视频链接
    public final static String LINK_TYPE_VIDEO = "video";

    // 站外链接
    public final static String LINK_TYPE_EXTERNAL = "external";

    // 话题标签
    public final static String LINK_TYPE_TAG = "hashtag";

    // 小程序链接类型
    public final static String LINK_TYPE_LITTLE_APP = "little_app";

    // 小游戏链接类型
    public final static String LINK_TYPE_LITTLE_GAME = "little_game";

    // @人
    public final static String LINK_TYPE_AT = "at_function";

    // 图集图片链接
    public final static String LINK_TYPE_POST_IMAGE = "post_image";

    // 图文正文图片链接
    public final static String LINK_TYPE_IMAGE = "comment_image";

    // 未知类型
    public final static String LINK_TYPE_UNKNOW = "";

    public final static String TAG = "RichTextDataConstants";
}

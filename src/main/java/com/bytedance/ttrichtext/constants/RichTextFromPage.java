/*
 * Groups the tags by kind: two at-user tags and five hashtag tags, one hashtag tag each for
 * comment, post, repost, short video and article origins.
 */
package com.bytedance.ttrichtext.constants;

/**
 * 富文本中用于标记点击action是从什么页面进来的
 * 用于区分评论、投稿、回流等任意位置的@用户、hashTag等查看内容
 */
public class RichTextFromPage{
    // at user
    public static final String AT_USER_FROM_COMMENT = "at_user_profile_comment";
    public static final String AT_USER_FROM_POST = "at_user_profile";

    // hash tag
    public static final String HASH_TAG_FROM_COMMENT = "comment_hashtag";
    public static final String HASH_TAG_FROM_POST = "topic_hashtag";
    public static final String HASH_TAG_FROM_REPOST = "repost_hashtag";
    public static final String HASH_TAG_FROM_SHORT_VIDEO = "shortvideo_hashtag";
    public static final String HASH_TAG_FROM_ARTICLE = "article_hashtag";
}

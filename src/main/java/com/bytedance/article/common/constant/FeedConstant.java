/*
 * Holds string keys for feed and category data, a broadcast action string, and one process-wide
 * flag recording whether the feed is shown. The keys are plain strings, so anything stored under
 * one is found again only while its value stays unchanged. Some values carry a suffix the constant
 * name lacks, so names and values can't be derived from each other. The flag is a plain static
 * field with no synchronization around it.
 */
package com.bytedance.article.common.constant;

public class FeedConstant {
    public static final String BROADCAST_KILL_APPLICATION = "com.ss.android.newmedia.killApplication";
    public static final String CATEGORY_VISIBLE_POSITION = "category_visible_position";
    public static final String KEY_ADD_CHANNEL_CLOSE_TIME = "add_channel_close_time";
    public static final String KEY_CATEGORY_FEED_TACTICS = "category_feed_tactics";
    public static final String KEY_CATEGORY_GUIDE_STYLE = "category_guide_style";
    public static final String KEY_CATEGORY_IN_P = "category_in_p";
    /**
     * The value ends in _v2 although the name does not; data stored under the value without the
     * suffix is not read through this key.
     */
    public static final String KEY_CATEGORY_LIST = "category_list_v2";
    public static final String KEY_CATEGORY_SPECIAL_NAME = "category_special_name";
    public static final String KEY_CATEGORY_SPECIAL_SCHEMA = "category_special_schema";
    public static final String KEY_CATEGORY_SPECIAL_STYLE = "category_special_style";
    public static final String KEY_CATEGORY_START_NAME = "category_start_name";
    public static final String KEY_CATEGORY_VERSION = "category_version";
    public static final String KEY_CINEMA_CATEGORY_LIST = "cinema_category_list";
    public static final String KEY_DOWNLOAD_LIST = "download_list";
    /**
     * The value also carries _v2, unlike the constant name.
     */
    public static final String KEY_REFRESH_TIME = "refresh_time_v2";
    public static final String KEY_SHORT_VIDEO_CATEGORY_LIST = "short_video_category_list";
    public static final String KEY_SUBSCRIBE_LIST = "subscribe_list";
    public static final String KEY_SUB_NEW_LIST = "sub_new_list";
    public static final String KEY_TIP_NEW_LIST = "tip_new_list";
    public static final String KEY_VIDEO_CATEGORY_LIST = "video_category_list";
    /**
     * False from class load until setFeedShow is first called.
     */
    private static boolean sFeedShow;

    public static boolean isFeedShow() {
        return sFeedShow;
    }

    public static void setFeedShow(boolean isFeedShow) {
        sFeedShow = isFeedShow;
    }
}

/*
 * JSON field names for an item's identity (group id, item id, aggregation type), its author info,
 * display flags, counters and the current user's own digg, bury, repin and like state; the class
 * holds only string constants, with no logic.
 */
package com.ss.android.model;

public class CommonItemKey {
    public static final String KEY_GROUP_ID = "group_id";
    public static final String KEY_ITEM_ID = "item_id";
    public static final String KEY_AGGR_TYPE = "aggr_type";
    public static final String KEY_BEHOT_TIME = "behot_time";

    // comment
    public static final String KEY_COMMENT_LIST = "comments";
    /**
     * Comment lists sit under two separate keys, comments and zzcomment, so a lookup of one does
     * not cover the other.
     */
    public static final String KEY_ZZ_COMMENT_LIST = "zzcomment";

    public static final String KEY_PGC_USER = "media_info";
    public static final String KEY_UGC_USER = "user_info";

    public static final String KEY_MEDIA_ID = "media_id";

    public static final String KEY_TAG = "tag";
    public static final String KEY_INFO_FLAG = "info_flag";
    public static final String KEY_ALERT_TEXT = "alert_text";
    public static final String KEY_GALLARY_FLAG = "gallary_flag";
    public static final String KEY_GALLARY_IMAGE_COUNT = "gallary_image_count";

    public static final String KEY_COMMENT_COUNT = "comment_count";
    public static final String KEY_DIGG_COUNT = "digg_count";
    public static final String KEY_BURY_COUNT = "bury_count";
    public static final String KEY_REPIN_COUNT = "repin_count";


    public static final String KEY_SHARE_URL = "share_url";
    public static final String KEY_USER_DIGG = "user_digg";
    public static final String KEY_USER_BURY = "user_bury";
    public static final String KEY_USER_REPIN = "user_repin";

    public static final String KEY_USER_LIKE = "user_like";
    /**
     * The constant is named with USER_ but its key is like_count, with no user_ prefix, unlike
     * user_like above it; match on the string value, not the name.
     */
    public static final String KEY_USER_LIKE_COUNT = "like_count";
    public static final String KEY_USER_LIKE_DESC = "like_desc";
}

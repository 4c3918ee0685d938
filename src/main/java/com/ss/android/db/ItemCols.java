/*
 * Holds string constants shared as keys for item fields: identifiers, timestamps, flag, count and
 * user-action values, share data and a tag. Referencing the interface gives every caller one
 * spelling per key, and each value is its constant's name in lower case.
 */
package com.ss.android.db;

public interface ItemCols {
    String ITEM_ID = "item_id";
    String GROUP_ITEM_ID = "group_item_id";
    String KEY = "key";
    String LEVEL = "level";
    String BEHOT_TIME = "behot_time";
    String READ_TIMESTAMP = "read_timestamp";
    String AGGR_TYPE = "aggr_type";
    String FLAG_DISLIKE = "flag_dislike";
    String FLAG_DIGG = "flag_digg";
    String FLAG_REPIN = "flag_repin";
    String DIGG_COUNT = "digg_count";
    String REPIN_COUNT = "repin_count";
    String BURY_COUNT = "bury_count";
    String COMMENT_COUNT = "comment_count";
    String USER_DIGG = "user_digg";
    String USER_REPIN = "user_repin";
    String USER_BURY = "user_bury";
    String USER_DISLIKE = "user_dislike";
    String USER_DIGG_TIME = "user_digg_time";
    String USER_REPIN_TIME = "user_repin_time";
    String USER_DISLIKE_TIME = "user_dislike_time";
    String STATS_TIMESTAMP = "stats_timestamp";
    String SHARE_URL = "share_url";
    // json字段
    String SHARE_INFO = "share_info";
    String TAG = "tag";
}

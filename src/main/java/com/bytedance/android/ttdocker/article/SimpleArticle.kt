/*
 * Holds an article's per-user flags (repin, digg, bury, dislike, ban comment), its digg and bury
 * counts and several times, each bound to a named column through Room's @ColumnInfo.
 */
package com.bytedance.android.ttdocker.article

import android.arch.persistence.room.ColumnInfo

/**
 * Every parameter defaults to false or zero, so an instance can be built with no arguments.
 */
class SimpleArticle(

    @ColumnInfo(name = "is_user_repin")
    var isUserRepin: Boolean = false,
    @ColumnInfo(name = "is_user_digg")
    var isUserDigg: Boolean = false,
    @ColumnInfo(name = "is_user_bury")
    var isUserBury: Boolean = false,
    @ColumnInfo(name = "digg_count")
    var diggCount: Int = 0,
    @ColumnInfo(name = "bury_count")
    var buryCount: Int = 0,
    @ColumnInfo(name = "user_repin_time")
    var userRepinTime: Long = 0,
    @ColumnInfo(name = "read_timestamp")
    var readTimestamp: Long = 0,
    @ColumnInfo(name = "max_behot_time")
    var maxBehotTime: Long = 0,
    @ColumnInfo(name = "is_user_dislike")
    var isUserDislike: Boolean = false,
    @ColumnInfo(name = "is_ban_comment")
    var isBanComment: Boolean = false,
    @ColumnInfo(name = "web_type_load_time")
    var webTypeLoadtime: Long = 0,
    @ColumnInfo(name = "web_tc_load_time")
    var webTcLoadTime: Long = 0
)

/*
 * Room entity for the post table, keyed by group_id plus item_id and indexed on key with
 * is_user_dislike. It extends SpipeItem as an ItemType.TOPIC item. Text, score, times and flags
 * are plain columns, while nested objects such as images, forum, user and comments are kept as
 * JSON strings.
 */
package com.bytedance.ugc.model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Index

import com.ss.android.model.ItemType
import com.ss.android.model.SpipeItem

@Entity(tableName = "post", primaryKeys = ["group_id", "item_id"], indices = [(Index(value = ["key", "is_user_dislike"]))])
/**
 * Because groupId defaults to 0, the class gets a no-argument JVM constructor, so Room can build a
 * row and fill the fields afterwards.
 */
open class PostEntity(groupId: Long = 0) : SpipeItem(ItemType.TOPIC, groupId) {
    @ColumnInfo(name = "title")
    var title: String? = null
    @ColumnInfo(name = "content")
    var content: String? = null
    @ColumnInfo(name = "score")
    var score: Float = 0.toFloat()
    // The JSON columns start as empty strings but stay nullable, so a stored row may hold either.
    @ColumnInfo(name = "post_large_image_json")
    var largeImageJson: String? = ""
    @ColumnInfo(name = "thumb_image_json")
    var thumbImageJson: String? = ""
    @ColumnInfo(name = "forum_json")
    var forumJson: String? = ""
    @ColumnInfo(name = "user_json")
    var userJson: String? = ""
    @ColumnInfo(name = "friend_digg_list_json")
    var friendDiggListJson: String? = ""
    @ColumnInfo(name = "comments_json")
    var commentsJson: String? = ""
    @ColumnInfo(name = "group_json")
    var groupJson: String? = ""
    @ColumnInfo(name = "position_json")
    var positionJson: String? = ""
    @ColumnInfo(name = "create_time")
    var createTime: Long = 0
    @ColumnInfo(name = "comment_schema")
    var commentSchema: String? = null
    @ColumnInfo(name = "inner_ui_flag")
    var innerUiFlag: Int = 0
    @ColumnInfo(name = "schema")
    var schema: String? = null

    // This field is non-nullable, so Room treats it as a NOT NULL column, and it starts as an
    // empty string.
    @ColumnInfo(name = "product_list")
    var productList: String = ""

    @ColumnInfo(name = "attach_card_info")
    var attachCardInfoJson: String = ""
}

/*
 * Room entity for the article_detail table, with one row for each pair of group_id and item_id,
 * which together form the primary key. Numbers default to zero and text to null, and several
 * columns store JSON text without parsing it.
 */
package com.bytedance.android.ttdocker.article

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity

@Entity(tableName = "article_detail", primaryKeys=["group_id", "item_id"])
open class ArticleDetailEntity {

    @ColumnInfo(name = "group_id")
    var groupId: Long = 0L

    /**
     * timestamp and expireSeconds sit side by side in the row, but the entity itself never checks
     * expiry.
     */
    @ColumnInfo(name = "timestamp")
    var timestamp: Long = 0L

    @ColumnInfo(name = "expire_seconds")
    var expireSeconds: Long = 0L

    @ColumnInfo(name = "item_id")
    var itemId: Long = 0L

    @ColumnInfo(name = "aggr_type")
    var aggrType: Int = 0

    @ColumnInfo(name = "cache_token")
    var cacheToken: String? = null

    @ColumnInfo(name = "content")
    var content: String? = null

    @ColumnInfo(name = "serial_data_json")
    var serialDataJson: String? = null

    @ColumnInfo(name = "title_image_json")
    var titleImageJson: String? = null

    @ColumnInfo(name = "thumb_image_json")
    var thumbImageJson: String? = null

    /**
     * The property name drops the Json suffix, but Room stores it under the ColumnInfo name,
     * webp_thumb_image_json.
     */
    @ColumnInfo(name = "webp_thumb_image_json")
    var webpThumbImage: String? = null

    @ColumnInfo(name = "image_detail_json")
    var imageDetailJson: String? = null

    @ColumnInfo(name = "webp_image_detail_json")
    var webpImageDetail: String? = null

    @ColumnInfo(name = "ext_json")
    var extraJson: String? = null

    @ColumnInfo(name = "trans_to_native")
    var transToNative: Int = 0
}

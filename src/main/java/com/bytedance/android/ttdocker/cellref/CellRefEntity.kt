/*
 * Maps one feed cell to a row of the Room table cell_ref, holding its category, type, serialized
 * data, ordering values and optional share, image and comment fields. A row is identified by
 * category, key and cell type together, and buildKey() supplies the key while none has been set.
 */
package com.bytedance.android.ttdocker.cellref

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.Index
import android.text.TextUtils
import kotlin.jvm.JvmField

/**
 * Both indexes start with category and end with behot_time then cursor, and one puts cell_type in
 * between.
 */
@Entity(
    tableName = "cell_ref",
    primaryKeys = ["category", "key", "cell_type"],
    indices = [
        Index(value = ["category", "behot_time", "cursor"]),
        Index(value = ["category", "cell_type", "behot_time", "cursor"])
    ])
open class CellRefEntity(

    @ColumnInfo(name = "category")
    var category: String = "",

    @ColumnInfo(name = "cell_type")
    var cellType: Int = 0,

    @ColumnInfo(name = "cell_data")
    var cellData: String = "",

    @ColumnInfo(name = "cursor")
    var cursor: Long = 0,

    @ColumnInfo(name = "behot_time")
    var behotTime: Long = 0,

    @ColumnInfo(name = "share_url")
    var shareUrl: String? = null,

    @ColumnInfo(name = "share_info")
    var shareInfo: String? = null,

    @ColumnInfo(name = "open_url")
    var openUrl: String? = null,

    @ColumnInfo(name = "image_list")
    var imageList: String? = null,

    @ColumnInfo(name = "large_image_json")
    var largeImageJson: String? = null,

    @ColumnInfo(name = "middle_image_json")
    var middleImageJson: String? = null,

    @ColumnInfo(name = "comments_json")
    var commentsJson: String? = null,

    @ColumnInfo(name = "video_cover_aspect_ratio")
    var videoCoverAspectRatio: Float = 0f,

    @ColumnInfo(name = "video_detail_cover_aspect_ratio")
    var videoDetailCoverAspectRatio: Float = 0f,

    @ColumnInfo(name = "stick_style")
    @JvmField
    var stickStyle: Int = 0
) {

    @Ignore
    private var mKey: String = ""

    // Falls back to buildKey() while no key has been set.
    @ColumnInfo(name = "key")
    var key: String = ""
        get() {
            // E.g. if a subclass's buildKey() returns "42", the first read stores "42" in mKey and
            // later reads reuse it without calling buildKey() again.
            if (TextUtils.isEmpty(mKey)) {
                mKey = buildKey()
            }
            return mKey
        }
        set(value) {
            // Writes both the backing field and the cache, so setting an empty key makes the next
            // read call buildKey() again.
            field = value
            mKey = value
        }

    /**
     * The base version returns an empty string, so for this class the key stays empty unless it is
     * set.
     */
    protected open fun buildKey(): String = ""
}

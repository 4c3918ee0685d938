/*
 * Room entity holding one row per category, with refresh, load-more, top and bottom times and the
 * last refresh count. Every field has a default of empty or zero, so a no-argument constructor
 * also exists.
 */
package com.bytedance.base.model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "category_refresh_record")
class CategoryRefreshRecord(
        @PrimaryKey
        @ColumnInfo(name = "category")
        var category: String = "",

        @ColumnInfo(name = "last_refresh_time")
        var lastRefreshTime: Long = 0L,

        @ColumnInfo(name = "last_load_more_time")
        var lastLoadMoreTime: Long = 0L,

        @ColumnInfo(name = "top_time")
        var topTime: Long = 0L,

        @ColumnInfo(name = "bottom_time")
        var bottomTime: Long = 0L,

        @ColumnInfo(name = "last_refresh_count")
        var lastRefreshCount: Int = 0
)

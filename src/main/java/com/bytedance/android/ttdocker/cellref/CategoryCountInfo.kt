/*
 * Pairs a category string with an integer count, each bound to a named column.
 */
package com.bytedance.android.ttdocker.cellref

import android.arch.persistence.room.ColumnInfo

class CategoryCountInfo(

    @ColumnInfo(name = "category")
    var category: String = "",
    @ColumnInfo(name = "count")
    var count: Int = 0
)

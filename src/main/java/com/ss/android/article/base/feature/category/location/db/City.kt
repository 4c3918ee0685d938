/*
 * Room entity for the city table; each constructor parameter maps to a column, name is the primary
 * key, and every column defaults to an empty string.
 */
package com.ss.android.article.base.feature.category.location.db

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "city")
class City(
    @PrimaryKey
    @ColumnInfo(name = "name")
    var name: String = "",

    @ColumnInfo(name = "pinyin")
    var pinyin: String = "",

    @ColumnInfo(name = "code")
    var code: String = "",

    @ColumnInfo(name = "province")
    var province: String = "",

    @ColumnInfo(name = "districts")
    var districts: String = "") {

    /**
     * Not stored in the table, so it is null after a query until code fills it separately from the
     * raw districts column.
     */
    @Ignore
    var districtList: MutableList<District>? = null
}

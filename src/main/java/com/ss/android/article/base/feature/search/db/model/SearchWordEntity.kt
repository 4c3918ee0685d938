/*
 * Room row for the search_word table: a word, its type and a timestamp. The unique (type,
 * search_word) index keeps each word once per type, so REPLACE inserts overwrite it.
 */
package com.ss.android.article.base.feature.search.db.model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Index
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "search_word", indices = [Index(value = ["type", "search_word"], unique = true)])
class SearchWordEntity(

    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,

    @ColumnInfo(name = "type")
    var wordType: Int = 0,

    @ColumnInfo(name = "search_word")
    var wordStr: String = "",

    @ColumnInfo(name = "timestamp")
    var timeStamp: Long = 0L

)

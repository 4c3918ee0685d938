package com.ss.android.article.base.feature.search.db.model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "search_hint")
class SearchHintEntity(

    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,

    @ColumnInfo(name = "word")
    var wordStr: String = "",

    @ColumnInfo(name = "group_id")
    var groupId: String = "0",

    @ColumnInfo(name = "recommend_reason")
    var recommendReason: String? = "qrec_normal"
)

/*
 * Room entity holding one audio playback percent per user and group. The book id is stored too, so
 * rows can be looked up by book.
 */
package com.ss.android.article.audio.db

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity

/**
 * The composite key (group_id, user_Id) keeps one row per pair, which the DAO's REPLACE insert
 * overwrites.
 */
@Entity(tableName = "audio_percent_record", primaryKeys = ["group_id", "user_Id"])
class AudioPercentRecord(@ColumnInfo(name = "user_Id")
                         var userId: Long,
                         @ColumnInfo(name = "group_id")
                         var groupId: Long,
                         @ColumnInfo(name = "book_id")
                         var bookId: Long,
                         @ColumnInfo(name = "percent")
                         var percent: Float) {
    var position: Int = 0

    override fun toString(): String {
        return "gid=$groupId,bookId=$bookId" + "percent=$percent"
    }

}

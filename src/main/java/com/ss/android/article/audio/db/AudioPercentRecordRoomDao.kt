/*
 * Room DAO for audio_percent_record that writes progress rows and reads them back per book and
 * user.
 */
package com.ss.android.article.audio.db

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

@Dao
interface AudioPercentRecordRoomDao {
    /**
     * 播放进度信息插入到数据库
     * @param entity 播放进度信息
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(entity: AudioPercentRecord): Long

    /**
     * 查询播放进度信息
     * @param bookId 书籍id
     * @param userId 用户id
     */
    @Query("SELECT * FROM audio_percent_record WHERE book_id = :bookId AND user_Id = :userId")
    fun queryDuration(bookId: Long, userId: Long): List<AudioPercentRecord>

}

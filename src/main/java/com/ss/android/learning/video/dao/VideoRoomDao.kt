/*
 * A Room data-access interface for video progress records, with entity-based writes and a
 * per-content, per-user history query.
 */
package com.ss.android.learning.video.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update
import com.ss.android.learning.video.VideoPercentRecord

@Dao
interface VideoRoomDao {

    /**
     * REPLACE overwrites a row whose key conflicts, and the returned Long is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(videoRecord : VideoPercentRecord) : Long

    /**
     * Returns the number of rows matched by primary key and changed.
     */
    @Update
    fun update(videoRecord : VideoPercentRecord) : Int

    @Delete
    fun delete(videoRecord : VideoPercentRecord) : Int

    @Query("SELECT * FROM video_history " +
            "WHERE content_id = :contentId " +
            " AND user_id= :userId " +
            "ORDER BY date ASC ")
    /**
     * Returns every matching record, oldest date first, or an empty list when none match.
     */
    fun queryVideoHistory(contentId: Long, userId: Long): List<VideoPercentRecord>
}

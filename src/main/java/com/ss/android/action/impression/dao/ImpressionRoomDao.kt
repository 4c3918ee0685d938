/*
 * Declares the Room SQL access to the impression table, with per-session reads, upserts and
 * deletes.
 */
package com.ss.android.action.impression.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

import com.ss.android.action.impression.ImpressionSaveData

@Dao
interface ImpressionRoomDao {
    /**
     * Matches only rows whose session id equals the argument, capped at limit rows.
     */
    @Query("SELECT key_name, list_type, session_id, impression, extra FROM impression WHERE session_id = :sessionId LIMIT :limit")
    fun queryBySessionId(sessionId: Long, limit: Int): MutableList<ImpressionSaveData>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(entities: List<ImpressionSaveData>)

    /**
     * Clears the given session and every older, lower-numbered one, returning how many rows were
     * removed.
     */
    @Query("DELETE FROM impression WHERE session_id <= :sessionId")
    fun deleteBySessionId(sessionId: Long): Int

    @Delete
    fun delete(entities: List<ImpressionSaveData>)
}

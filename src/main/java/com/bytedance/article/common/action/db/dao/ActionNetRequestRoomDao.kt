/*
 * Room access to action_net_request: insert replacing on key clash, delete by key, and fetch of
 * the oldest row newer than a time.
 */
package com.bytedance.article.common.action.db.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.bytedance.article.common.action.db.model.NetRequestEntity
import com.ss.android.model.NetRequestModel

@Dao
interface ActionNetRequestRoomDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(entity: NetRequestEntity): Long

    @Delete
    fun delete(entity: NetRequestEntity): Int

    /**
     * Strict > skips rows whose time equals minTime; for example, minTime 0 returns the oldest row
     * with a positive time.
     */
    @Query("SELECT key, type, time,url, request_method, entity_data, extra_data, retry_count FROM action_net_request WHERE time > :minTime ORDER BY time ASC LIMIT 1")
    fun queryNext(minTime: Long): NetRequestModel
}

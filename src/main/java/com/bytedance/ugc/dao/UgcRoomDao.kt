/*
 * Room access to the post table: insert, update, delete and lookup by group_id, plus a two-step
 * cache trim. The trim reads the behot_time at a ranked offset, then deletes every row at or below
 * that time.
 */
package com.bytedance.ugc.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

import com.bytedance.ugc.model.PostEntity

@Dao
interface UgcRoomDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(postEntity: PostEntity): Long

    @Update
    fun update(postEntity: PostEntity): Int

    @Query("SELECT * FROM post WHERE group_id = :groupId limit 1")
    fun queryPostEntity(groupId: Long): PostEntity?

    @Query("SELECT behot_time FROM post ORDER BY behot_time DESC  LIMIT :cacheSize, 1")
    fun queryExpiredCacheBehotTime(cacheSize: Int): Long

    /**
     * Example: with cacheSize 100, the offset query returns the 101st newest behot_time, and this
     * delete keeps the 100 newest rows. Rows tied with that time are also removed.
     */
    @Query("DELETE FROM post WHERE behot_time <= :leastBehotTime")
    fun deleteExpiredCacheEntities(leastBehotTime: Long): Int

    @Delete
    fun delete(postEntity: PostEntity): Int
}

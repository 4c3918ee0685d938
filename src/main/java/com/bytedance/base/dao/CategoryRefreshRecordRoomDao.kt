/*
 * Room DAO over category_refresh_record, keyed by category. Inserts and updates replace on
 * conflict, so insert also overwrites an existing row for the same category.
 */
package com.bytedance.base.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

import com.bytedance.base.model.CategoryRefreshRecord

@Dao
interface CategoryRefreshRecordRoomDao {

    /**
     * Returns null when no row has that category.
     */
    @Query("SELECT * FROM category_refresh_record WHERE category = :category")
    fun query(category: String): CategoryRefreshRecord?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(refreshRecord: CategoryRefreshRecord): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(refreshRecord: CategoryRefreshRecord): Int

    @Query("DELETE FROM category_refresh_record")
    fun deleteAll(): Int

    /**
     * Changes only last_refresh_time and returns the affected row count, which is 0 when the
     * category has no row.
     */
    @Query("UPDATE category_refresh_record SET last_refresh_time = :refreshTime  WHERE category = :category")
    fun updateRefreshTime(category: String, refreshTime: Long): Int
}

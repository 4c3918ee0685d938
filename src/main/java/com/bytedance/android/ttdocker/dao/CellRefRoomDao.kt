/*
 * Room DAO over the cell_ref table, whose rows are identified by key, category and cell_type and
 * ordered by behot_time. Room generates the implementation from these annotations. Besides
 * single-row writes, it offers per-category counts and trimming of old rows, where stick_style > 0
 * marks the rows that one of the deletes keeps.
 */
package com.bytedance.android.ttdocker.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update
import android.database.Cursor

import com.bytedance.android.ttdocker.cellref.CategoryCountInfo
import com.bytedance.android.ttdocker.cellref.CellRefEntity

@Dao
interface CellRefRoomDao {

    /**
     * Returns a raw Cursor, which the caller must close.
     */
    @Query("SELECT * FROM cell_ref WHERE key = :key AND category = :category AND cell_type = :cellType")
    fun query(key: String, category: String, cellType: Int): Cursor

    /**
     * REPLACE removes any conflicting row and inserts this one, and the result is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(cellRef: CellRefEntity): Long

    @Delete
    fun delete(cellRef: CellRefEntity): Int

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(cellRef: CellRefEntity): Int

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAll(cellRef: List<CellRefEntity>)

    @Query("DELETE FROM cell_ref")
    fun deleteAll(): Int

    @Query("DELETE FROM cell_ref WHERE category = :category AND behot_time <= :leastBehotTime")
    fun deleteExpiredCacheEntities(category: String, leastBehotTime: Long): Int

    /**
     * Uses the same inclusive cutoff as the delete above, but rows with stick_style > 0 survive.
     */
    @Query("DELETE FROM cell_ref WHERE category = :category AND behot_time <= :leastBehotTime AND stick_style <= 0")
    fun deleteExpiredCacheEntitiesWithoutStickCell(category: String, leastBehotTime: Long): Int

    @Query("SELECT DISTINCT category FROM cell_ref")
    fun queryCategories(): List<String>

    @Query("SELECT COUNT(*) FROM cell_ref WHERE category = :category")
    fun queryCategoryAllCount(category: String): Int

    @Query("SELECT category , COUNT(*) AS `count` FROM cell_ref GROUP BY category")
    fun queryCategoryCountInfo(): List<CategoryCountInfo>

    @Query("SELECT  * FROM cell_ref WHERE stick_style > 0")
    fun queryAllStickCell(): List<CellRefEntity>

    /**
     * SQLite reads LIMIT a, b as offset a and count b, so this returns the behot_time of the
     * (cacheSize+1)-th newest row in the category. With a cacheSize of 100, that is the 101st
     * newest.
     */
    @Query("SELECT behot_time FROM cell_ref WHERE category = :category  ORDER BY behot_time DESC  LIMIT :cacheSize, 1")
    fun queryExpiredCacheBehotTime(category: String, cacheSize: Int): Long
}

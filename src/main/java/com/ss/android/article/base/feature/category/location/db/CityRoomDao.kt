/*
 * Room DAO that reads all city rows, bulk inserts rows, or clears the table.
 */
package com.ss.android.article.base.feature.category.location.db

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

@Dao
interface CityRoomDao {

    @Query("SELECT * FROM city")
    fun queryAll(): MutableList<City>

    /**
     * REPLACE overwrites any row with the same name key, so the last duplicate inserted wins.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(cities: List<City>)

    @Query("DELETE FROM city")
    fun deleteAll()
}

/*
 * Room access to item_action_v3: replace-on-conflict insert keyed by group, item and action,
 * single or batch delete, and a bounded oldest-first read.
 */
package com.bytedance.article.common.action.db.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.bytedance.article.common.action.db.model.ItemActionV3Entity
import com.ss.android.model.ItemActionV3

@Dao
interface ItemActionV3RoomDao {
    /**
     * 保存数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(entity: ItemActionV3Entity)

    /**
     * 删除数据
     */
    @Delete
    fun delete(entity: ItemActionV3Entity)

    /**
     * 删除数据
     */
    @Delete
    fun delete(entities: List<ItemActionV3Entity>)

    /**
     * Results map by column name onto ItemActionV3, not the entity; at most count rows with
     * timestamp after minTime come back, oldest first.
     */
    @Query("SELECT group_id, item_id, aggr_type, type, action, timestamp, extra_data FROM item_action_v3 WHERE timestamp > :minTime ORDER BY timestamp ASC LIMIT :count")
    fun getPendingActions(minTime: Long, count: Int): List<ItemActionV3>
}

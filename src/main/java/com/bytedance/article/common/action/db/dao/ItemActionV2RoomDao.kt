/*
 * Room access to item_action_v2 rows: insert replacing any row with the same group, item and
 * action, single or batch delete, and a bounded oldest-first read.
 */
package com.bytedance.article.common.action.db.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.bytedance.article.common.action.db.model.ItemActionV2Entity

@Dao
interface ItemActionV2RoomDao {
    /**
     * 保存数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(entity: ItemActionV2Entity)

    /**
     * 删除数据
     */
    @Delete
    fun delete(entity: ItemActionV2Entity)

    /**
     * 删除数据
     */
    @Delete
    fun delete(entities: List<ItemActionV2Entity>)

    /**
     * Returns at most count rows whose timestamp is strictly after minTime, oldest first.
     */
    @Query("SELECT group_id, item_id, aggr_type, action, timestamp FROM item_action_v2 WHERE timestamp > :minTime ORDER BY timestamp ASC LIMIT :count")
    fun getPendingActions(minTime: Long, count: Int): List<ItemActionV2Entity>
}

/*
 * Adds to the Room operations for item_action_v2 two asynchronous calls that save or confirm an
 * action on a SpipeItem.
 */
package com.bytedance.article.common.action.db.dao

import com.bytedance.base.dao.BaseDao
import com.ss.android.model.SpipeItem

interface ItemActionV2Dao : ItemActionV2RoomDao, BaseDao {

    /**
     * 异步保存操作数据
     */
    fun asyncSaveItemAction(action: Int, timestamp: Long, item: SpipeItem)

    /**
     * 异步确认操作数据
     */
    fun asyncConfirmItemAction(action: Int, timestamp: Long, item: SpipeItem, saveStats: Boolean)
}

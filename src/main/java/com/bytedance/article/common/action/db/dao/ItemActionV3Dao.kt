/*
 * Extends the item_action_v3 Room operations with asynchronous save and confirm calls; save has an
 * overload adding a nullable SpipeItem, and confirm has one taking a list.
 */
package com.bytedance.article.common.action.db.dao

import com.bytedance.article.common.action.db.model.ItemActionV3Entity
import com.bytedance.base.dao.BaseDao
import com.ss.android.model.SpipeItem

interface ItemActionV3Dao : ItemActionV3RoomDao, BaseDao {
    /**
     * 异步保存数据
     */
    fun asyncSaveItemAction(entity: ItemActionV3Entity)

    /**
     * 异步保存数据
     */
    fun asyncSaveItemAction(entity: ItemActionV3Entity, spipeItem: SpipeItem?)

    /**
     * 异步确认数据
     */
    fun asyncConfirmItemAction(entity: ItemActionV3Entity)

    /**
     * 批量异步确认数据
     */
    fun asyncConfirmItemAction(entities: List<ItemActionV3Entity>)
}

/*
 * Holds a content item's group id, item id and aggregation type as Room columns, and builds its
 * dedup key from them.
 */
package com.ss.android.model

import android.arch.persistence.room.ColumnInfo
import com.ss.android.newmedia.app.IDedupItem

open class ItemIdInfo : IDedupItem {


    @ColumnInfo(name = "group_id")
    var groupId: Long = 0
    @ColumnInfo(name = "item_id")
    var itemId: Long = 0
    @ColumnInfo(name = "aggr_type")
    var aggrType: Int = 0

    constructor(groupId: Long) {
        this.groupId = groupId
    }

    constructor(groupId: Long, itemId: Long, aggrType: Int) : this(groupId) {
        this.itemId = itemId
        this.aggrType = aggrType
    }

    /**
     * A positive item id wins: itemId 5 gives "i_5", and itemId 0 with groupId 7 gives "g_7".
     */
    override fun getItemKey(): String {
        return if (itemId <= 0) {
            "g_$groupId"
        } else {
            "i_$itemId"
        }
    }
}

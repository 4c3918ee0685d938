/*
 * Room row for item_action_v2, recording an integer action with its timestamp for a group and
 * item.
 */
package com.bytedance.article.common.action.db.model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity

/**
 * The key excludes timestamp, so a repeated action on one item keeps a single row.
 */
@Entity(tableName = "item_action_v2", primaryKeys = ["group_id", "item_id", "action"])
open class ItemActionV2Entity(

        @ColumnInfo(name = "group_id")
        var groupId: Long = 0,
        @ColumnInfo(name = "item_id")
        var itemId: Long = 0,
        @ColumnInfo(name = "aggr_type")
        var aggrType: Int = 0,
        @ColumnInfo(name = "action")
        var action: Int = 0,    //操作
        @ColumnInfo(name = "timestamp")
        var timestamp: Long = 0

)

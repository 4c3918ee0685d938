/*
 * Room row for item_action_v3: the v2 layout plus type and nullable extra_data, with action stored
 * as text.
 */
package com.bytedance.article.common.action.db.model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity

/**
 * Keyed by group, item and action, so re-saving that triple through the REPLACE insert overwrites
 * type and timestamp.
 */
@Entity(tableName = "item_action_v3", primaryKeys = ["group_id", "item_id", "action"])
open class ItemActionV3Entity (
        @ColumnInfo(name = "group_id")
        var groupId: Long = 0L,
        @ColumnInfo(name = "item_id")
        var itemId: Long = 0L,
        @ColumnInfo(name = "aggr_type")
        var aggrType: Int = 0,
        @ColumnInfo(name = "action")
        var action: String = "",
        @ColumnInfo(name = "type")
        var type: Int = 0,
        @ColumnInfo(name = "timestamp")
        var timestamp: Long = 0L,
        @ColumnInfo(name = "extra_data")
        var extraData: String? = ""

)

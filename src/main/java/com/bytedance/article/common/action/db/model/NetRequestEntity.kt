/*
 * Room row for action_net_request: a url, an integer request method, nullable entity and extra
 * data, and a retry count.
 */
package com.bytedance.article.common.action.db.model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity

/**
 * The key includes time, so one key and type can hold several rows, which queryNext walks in time
 * order.
 */
@Entity(tableName = "action_net_request", primaryKeys = ["key", "type", "time"])
open class NetRequestEntity(

		@ColumnInfo(name = "key")
		var key: String = "",

        @ColumnInfo(name = "type")
		var type: Int = 0,

        @ColumnInfo(name = "time")
		var time: Long = 0,

        @ColumnInfo(name = "url")
		var url: String = "",

        @ColumnInfo(name = "request_method")
		var requestMethod: Int = 0,

        @ColumnInfo(name = "entity_data")
		var entityData: String? = "",

        @ColumnInfo(name = "extra_data")
		var extraData: String? = "",

        @ColumnInfo(name = "retry_count")
		var retryCount: Int = 0

)

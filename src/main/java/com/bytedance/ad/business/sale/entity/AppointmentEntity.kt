/*
 * Builds an appointment payload from content, a start and end time, and a list of
 * AppointmentClueEntity items, serialized by Gson under the key named on each property.
 */
package com.bytedance.ad.business.sale.entity

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

/**
 * Omitting typeId or startNotify in a constructor call yields "3" and 0; start and end are plain
 * Longs with no ordering check here.
 */
data class AppointmentEntity(
        /**
         * 预约内容
         */
        @SerializedName(value = "name") val content: String,
        /**
         * 预约开始时间
         */
        @SerializedName(value = "start_time") val start: Long,
        /**
         * 预约结束时间
         */
        @SerializedName(value = "end_time") val end: Long,
        /**
         * 关联项列表
         */
        @SerializedName(value = "related_items") val clueInfo: List<AppointmentClueEntity>,
        /**
         * 预约类型, 默认为3
         */
        @SerializedName(value = "type_id") val typeId: String = "3",
        /**
         * 预约提前提醒时间, 默认为0
         */
        @SerializedName(value = "start_notify_ahead") val startNotify: Int = 0,
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

/*
 * Holds one activity-log entry, with Gson mapping the action_time, action_type and action_name
 * JSON keys onto its three properties.
 */
package com.bytedance.ad.business.sale.entity

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

data class ActivityRecordEntity(
        /**
         * 操作者操作时间
         */
        @SerializedName(value = "action_time") val time: String?,
        /**
         * 操作类型
         */
        @SerializedName(value = "action_type") val actionType: Int,
        /**
         * 操作者姓名
         */
        @SerializedName(value = "action_name") val name: String?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

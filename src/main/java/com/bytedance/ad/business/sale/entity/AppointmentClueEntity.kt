/*
 * Describes one item linked to an appointment; Gson reads and writes clueId and clueName under the
 * id and name keys.
 */
package com.bytedance.ad.business.sale.entity

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

/**
 * type becomes "1" only when Kotlin code omits it in a constructor call; Gson decoding does not
 * apply Kotlin defaults.
 */
data class AppointmentClueEntity(
        /**
         * 关联项id
         */
        @SerializedName(value = "id") val clueId: String,
        /**
         * 关联项名字
         */
        @SerializedName(value = "name") val clueName: String,
        /**
         * 类型, 默认为1
         */
        @SerializedName(value = "type") val type: String = "1"
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

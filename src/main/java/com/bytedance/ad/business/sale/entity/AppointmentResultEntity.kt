/*
 * Wraps a single nullable id read from the JSON id key, so an absent key decodes as null.
 */
package com.bytedance.ad.business.sale.entity

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

data class AppointmentResultEntity(
        @SerializedName(value = "id") val id: String?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

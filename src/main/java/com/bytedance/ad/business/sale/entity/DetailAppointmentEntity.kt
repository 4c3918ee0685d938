/*
 * Holds one appointment for a detail view. Its JSON keys differ from the property names: name maps
 * to content and end_time maps to appointTime. All four values are non-null constructor
 * parameters. The id is private but still takes part in equals, hashCode and toString, and each of
 * those overrides checks PatchProxy before running its own body.
 */
package com.bytedance.ad.business.sale.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

/**
 * 约访详情实体
 */
data class DetailAppointmentEntity(
    @SerializedName("id")
    private val id: String,

    @SerializedName("name")
    val content: String,

    @SerializedName("end_time")
    val appointTime: String,

    @SerializedName("creator_name")
    val creatorName: String
) {
    override fun equals(other: Any?): Boolean {
        val patch = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2836)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        if (this === other) return true
        if (other !is DetailAppointmentEntity) return false

        // The private id is compared first, so two appointments with identical text but different
        // ids are not equal.
        if (id != other.id) return false
        if (content != other.content) return false
        if (appointTime != other.appointTime) return false
        if (creatorName != other.creatorName) return false

        return true
    }

    override fun hashCode(): Int {
        val patch = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2834)
        if (patch.isSupported) {
            return patch.result as Int
        }
        // Folds the four fields in declaration order, multiplying by 31 at each step. Reordering
        // them changes the hash but not equality.
        var result = id.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + appointTime.hashCode()
        result = 31 * result + creatorName.hashCode()
        return result
    }

    override fun toString(): String {
        val patch = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2841)
        if (patch.isSupported) {
            return patch.result as String
        }
        return "DetailAppointmentEntity(id=$id, content=$content, appointTime=$appointTime, creatorName=$creatorName)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

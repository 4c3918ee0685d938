/*
 * Carries the single id returned for a customer, which Gson reads from the person_id key into a
 * val that starts as null. After the usual PatchProxy check, equality, hashing and toString depend
 * only on that id.
 */
package com.bytedance.ad.business.sale.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

class CustomerResultEntity {
    @SerializedName("person_id")
    val customerId: String? = null

    override fun equals(other: Any?): Boolean {
        val patch = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2830)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        if (this === other) return true
        if (other !is CustomerResultEntity) return false

        // Two results with null ids are equal, and hashCode gives 0 for both.
        if (customerId != other.customerId) return false

        return true
    }

    override fun hashCode(): Int {
        val patch = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2829)
        if (patch.isSupported) {
            return patch.result as Int
        }
        return customerId?.hashCode() ?: 0
    }


    override fun toString(): String {
        val patch = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2831)
        if (patch.isSupported) {
            return patch.result as String
        }
        return "CustomerResultEntity(customerId=$customerId)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

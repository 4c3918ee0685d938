/*
 * Holds one page of staff entities and the overall total, decoded by Gson from the page_data and
 * total keys. equals, hashCode and toString use only total and pageData, so hasMore plays no part
 * in them. Each override and the pageData setter first consult PatchProxy.proxy and skip their own
 * body when it reports isSupported.
 */
package com.bytedance.ad.business.sale.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

class StaffWrapper {
    @SerializedName("page_data")
    var pageData: List<StaffEntity> = listOf()
        set(value) {
            // When the proxy reports isSupported the assignment is skipped and the old list stays;
            // Gson sets the backing field by reflection, so this setter does not run during
            // decoding.
            val patchProxy = PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 2985)
            if (patchProxy.isSupported) {
                return
            }
            field = value
        }
    @SerializedName("total")
    var total: Int = 0


    var hasMore = false


    override fun equals(other: Any?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2983)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        if (this === other) return true

        if (other !is StaffWrapper) return false

        if (total != other.total) return false
        if (pageData != other.pageData) return false

        return true
    }

    override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2982)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        var result = total
        // Gson may leave the list null
        result = 31 * result + (pageData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2986)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        return "StaffWrapper(total=$total, pageData=$pageData)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

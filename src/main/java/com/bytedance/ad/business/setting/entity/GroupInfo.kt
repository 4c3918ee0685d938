/*
 * Holds a group name and an optional super administrator record read from the super_group_owner
 * key. Equality and hashing cover both properties, and a missing administrator is treated as null
 * on both sides.
 */
package com.bytedance.ad.business.setting.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

class GroupInfo {
    /**
     * This field has no SerializedName, so Gson matches it to a key spelled name. If it is left
     * unassigned, hashCode and toString throw.
     */
    lateinit var name: String
    //  客户组的超级管理员
    @SerializedName("super_group_owner")
    var superGroupInfo: SuperGroupInfo? = null

    override fun equals(other: Any?): Boolean {
        val patchRedirect = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2295)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Boolean
        }
        if (this === other) return true

        if (other !is GroupInfo) return false

        if (name != other.name) return false
        // Delegates to SuperGroupInfo.equals when both values are non-null; null matches only
        // null.
        if (superGroupInfo != other.superGroupInfo) return false

        return true
    }

    override fun hashCode(): Int {
        val patchRedirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2294)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Int
        }
        var result = name.hashCode()
        // A null administrator adds 0, so the hash is then just 31 * name.hashCode(); for name "a"
        // that is 3007.
        result = 31 * result + (superGroupInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val patchRedirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2297)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as String
        }
        return "GroupInfo(name=$name, superGroupInfo=$superGroupInfo)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

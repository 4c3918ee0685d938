/*
 * An immutable pairing of a group id with an optional list of user ids, with value equality and
 * hashing so that instances built from the same values compare equal. userIds is private and is
 * exposed only through toString.
 */
package com.bytedance.ad.business.setting.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class GroupItem(val groupId: String, private val userIds: List<String>?) {

    override fun equals(other: Any?): Boolean {
        val patchRedirect = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2300)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Boolean
        }
        if (this === other) return true

        if (other !is GroupItem) return false

        if (groupId != other.groupId) return false
        // A null list equals only null. An empty list is a different value, and its hash is 1
        // where null gives 0.
        if (userIds != other.userIds) return false

        return true
    }

    override fun hashCode(): Int {
        val patchRedirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2299)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Int
        }
        var result = groupId.hashCode()
        // With userIds null and groupId "a", the result is 31*97 + 0 = 3007.
        result = 31 * result + (userIds?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val patchRedirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2302)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as String
        }
        return "GroupItem(groupId=$groupId, userIds=$userIds)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

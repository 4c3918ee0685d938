/*
 * Holds a group as Gson reads it from the group_id, group_name and crm_users keys, keeping every
 * user as a CRMUser. All three properties are lateinit, so a response missing one of these keys
 * leaves it unassigned, and hashCode or toString then throws. Equality compares the id, the name
 * and the user list in order.
 */
package com.bytedance.ad.business.setting.entity

import com.bytedance.ad.account.entity.CRMUser
import com.google.gson.annotations.SerializedName
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class GroupModel {
    @SerializedName("group_id")
    lateinit var groupId: String
    @SerializedName("group_name")
    lateinit var groupName: String
    @SerializedName("crm_users")
    lateinit var crmUsers: List<CRMUser>

    override fun equals(other: Any?): Boolean {
        val patchRedirect = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2305)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Boolean
        }
        if (this === other) return true

        if (other !is GroupModel) return false

        if (groupId != other.groupId) return false
        if (groupName != other.groupName) return false
        // Relies on CRMUser.equals element by element, so two groups with the same users in a
        // different order are unequal.
        if (crmUsers != other.crmUsers) return false

        return true
    }

    override fun hashCode(): Int {
        val patchRedirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2304)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Int
        }
        var result = groupId.hashCode()
        result = 31 * result + groupName.hashCode()
        // Unlike ClueAssignGroup, crmUsers is non-null here, so no null fallback is needed; an
        // empty list contributes 1.
        result = 31 * result + crmUsers.hashCode()
        return result
    }

    override fun toString(): String {
        val patchRedirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2307)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as String
        }
        return "GroupModel(groupId=$groupId, groupName=$groupName, crmUsers=$crmUsers)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

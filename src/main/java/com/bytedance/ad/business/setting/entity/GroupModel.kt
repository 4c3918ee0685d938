package com.bytedance.ad.business.setting.entity

import com.bytedance.ad.account.entity.CRMUser
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * Group with its CRM users. All three properties are lateinit and must be set before equals,
 * hashCode or toString, or reading them throws.
 */
class GroupModel {
    lateinit var group_id: String
    lateinit var group_name: String
    lateinit var crm_users: List<CRMUser>

    override fun equals(other: Any?): Boolean {
        val patchRedirect = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2305)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Boolean
        }
        if (this === other) return true

        if (other !is GroupModel) return false

        if (group_id != other.group_id) return false
        if (group_name != other.group_name) return false
        if (crm_users != other.crm_users) return false

        return true
    }

    override fun hashCode(): Int {
        val patchRedirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2304)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Int
        }
        var result = group_id.hashCode()
        result = 31 * result + group_name.hashCode()
        // The list hash is built from each CRMUser's own hashCode, and list equality from each
        // CRMUser's equals, compared element by element in order.
        result = 31 * result + crm_users.hashCode()
        return result
    }

    override fun toString(): String {
        val patchRedirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2307)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as String
        }
        return "GroupModel(group_id=$group_id, group_name=$group_name, crm_users=$crm_users)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

/*
 * Holds one assignment group as Gson reads it, with its staff list plus local selection and
 * ordering state. Equality, hashing and the text form cover the same six properties, so changing
 * selectedCount, isSelected or order changes both equals and hashCode. Each overridden method
 * first calls PatchProxy and returns that result when isSupported is true.
 */
package com.bytedance.ad.business.setting.entity

import com.google.gson.annotations.SerializedName
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class ClueAssignGroup {

    //  组id
    @SerializedName("group_id")
    lateinit var groupId: String

    //  组名字
    @SerializedName("group_name")
    lateinit var groupName: String

    //  组别下面的员工
    @SerializedName("crm_users")
    var crmUsers: List<ClueAssignStaff>? = null

    //  该组中选中了多少个人
    var selectedCount: Int = 0

    //  整个组是否都被选中
    var isSelected: Boolean = false

    //  排序权重
    var order: Int = 0

    /**
     * groupId and groupName must be assigned first, since reading an unset lateinit throws.
     * Staff lists compare element by element, in order.
     */
    override fun equals(other: Any?): Boolean {
        // The cast assumes the proxy result is a Boolean; any other type throws ClassCastException
        // here, before any field is read.
        val patchRedirect = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2260)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Boolean
        }
        if (this === other) return true

        if (other !is ClueAssignGroup) return false

        if (groupId != other.groupId) return false
        if (groupName != other.groupName) return false
        if (crmUsers != other.crmUsers) return false
        if (selectedCount != other.selectedCount) return false
        if (isSelected != other.isSelected) return false
        if (order != other.order) return false

        return true
    }

    override fun hashCode(): Int {
        val patchRedirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2259)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Int
        }
        // A null crmUsers contributes 0 and isSelected contributes 1 or 0, so selecting the whole
        // group changes the hash. Reading groupId or groupName throws if either was never
        // assigned.
        var result = groupId.hashCode()
        result = 31 * result + groupName.hashCode()
        result = 31 * result + (crmUsers?.hashCode() ?: 0)
        result = 31 * result + selectedCount
        result = 31 * result + (if (isSelected) 1 else 0)
        result = 31 * result + order

        return result
    }

    override fun toString(): String {
        val patchRedirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2262)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as String
        }
        return "ClueAssignGroup(groupId=$groupId, groupName=$groupName, crmUsers=$crmUsers, selectedCount=$selectedCount, isSelected=$isSelected, order=$order)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

/*
 * Describes one staff member inside an assignment group, and is marked Serializable. Gson fills
 * the annotated fields by their JSON keys; name, role, roleInfo, isSelected and order carry no
 * annotation, so Gson matches them by field name. equals and hashCode cover all nine properties,
 * and like toString they first return the PatchProxy result when it reports isSupported.
 */
package com.bytedance.ad.business.setting.entity

import com.google.gson.annotations.SerializedName
import com.bytedance.ad.account.entity.CRMUser
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import java.io.Serializable

//  分配组别下的员工数据
class ClueAssignStaff : Serializable {

    //  组id
    @SerializedName("group_id")
    var groupId: String? = null

    //  组名字
    @SerializedName("group_name")
    var groupName: String? = null

    //  员工id
    @SerializedName("user_id")
    lateinit var userId: String

    //  员工名
    lateinit var name: String

    //  员工头像
    @SerializedName("avatar_url")
    var avatarUrl: String? = null

    //  员工角色
    var role: String? = null

    //  员工角色信息
    var roleInfo: CRMUser.RoleInfo? = null

    //  该员工在该组别中是否被选中
    var isSelected: Boolean = false

    //  员工在组别中的排序权重
    var order: Int = 0

    /**
     * userId and name are lateinit and must be set before comparing. Selection and order are part
     * of equality, so the same person in two groups, or selected versus unselected, compares
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        val patchRedirect = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2275)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Boolean
        }
        if (this === other) return true

        if (other !is ClueAssignStaff) return false

        if (groupId != other.groupId) return false
        if (groupName != other.groupName) return false
        // userId and name are compared as plain strings. The nullable fields around them match
        // when both sides are null.
        if (userId != other.userId) return false
        if (name != other.name) return false
        if (avatarUrl != other.avatarUrl) return false
        if (role != other.role) return false
        // Uses CRMUser.RoleInfo.equals when both values are non-null; null matches only null.
        if (roleInfo != other.roleInfo) return false
        if (isSelected != other.isSelected) return false
        if (order != other.order) return false

        return true
    }

    override fun hashCode(): Int {
        val patchRedirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2274)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Int
        }
        // The nullable fields go through Kotlin's Any?.hashCode, which gives 0 for null, so a
        // staff member with no groupId, avatarUrl or role still hashes. For example, a null
        // groupId and a groupName hash g give 31*0 + g = g after the second step.
        var result = groupId.hashCode()
        result = 31 * result + groupName.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + avatarUrl.hashCode()
        result = 31 * result + role.hashCode()
        result = 31 * result + roleInfo.hashCode()
        result = 31 * result + (if (isSelected) 1 else 0)
        result = 31 * result + order

        return result
    }

    override fun toString(): String {
        val patchRedirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2277)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as String
        }
        return "ClueAssignStaff(groupId=$groupId, groupName=$groupName, userId=$userId, name=$name, avatarUrl=$avatarUrl, role=$role, roleInfo=$roleInfo, isSelected=$isSelected, order=$order)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

package com.bytedance.ad.business.setting.entity

import com.bytedance.ad.account.entity.CRMUser
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import java.io.Serializable

//  分配组别下的员工数据
class ClueAssignStaff : Serializable {

    //  组id
    var group_id: String? = null

    //  组名字
    var group_name: String? = null

    //  员工id
    lateinit var user_id: String

    //  员工名
    lateinit var name: String

    //  员工头像
    var avatar_url: String? = null

    //  员工角色
    var role: String? = null

    //  员工角色信息
    var roleInfo: CRMUser.RoleInfo? = null

    //  该员工在该组别中是否被选中
    var isSelected: Boolean = false

    //  员工在组别中的排序权重
    var order: Int = 0

    /**
     * user_id and name are lateinit and must be set before comparing. Selection and order are part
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

        if (group_id != other.group_id) return false
        if (group_name != other.group_name) return false
        if (user_id != other.user_id) return false
        if (name != other.name) return false
        if (avatar_url != other.avatar_url) return false
        if (role != other.role) return false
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
        // Nullable fields use Kotlin's Any?.hashCode(), which gives 0 for null. A missing group,
        // avatar, role or roleInfo therefore adds 0 rather than throwing.
        var result = group_id.hashCode()
        result = 31 * result + group_name.hashCode()
        result = 31 * result + user_id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + avatar_url.hashCode()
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
        return "ClueAssignStaff(group_id=$group_id, group_name=$group_name, user_id=$user_id, name=$name, avatar_url=$avatar_url, role=$role, roleInfo=$roleInfo, isSelected=$isSelected, order=$order)"
    }

    /**
     * This field lives in the companion, so it is static and is not written by Java serialization
     * along with the instance fields.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

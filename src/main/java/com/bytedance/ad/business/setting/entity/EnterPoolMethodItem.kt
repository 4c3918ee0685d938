/*
 * Describes one selectable option by a numeric id and a display name, plus a local selection flag.
 * equals, hashCode and toString below all leave isSelected out, so toggling selection does not
 * change how an item compares or hashes in sets or maps.
 */
package com.bytedance.ad.business.setting.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class EnterPoolMethodItem {
    //  分配方法类型
    var id: Long = 0

    //  分配方法所显示的名称
    lateinit var name: String

    //  是否为当前选中的类型
    var isSelected: Boolean = false

    override fun equals(other: Any?): Boolean {
        val patchRedirect = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2290)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Boolean
        }
        if (this === other) return true

        if (other !is EnterPoolMethodItem) return false

        if (id != other.id) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        val patchRedirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2289)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Int
        }
        // For id 3 and name "a" the result is 31*3 + 97 = 190. For small non-negative ids,
        // Long.hashCode equals the id itself.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        val patchRedirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2292)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as String
        }
        return "EnterPoolMethodItem(id=$id, name=$name)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

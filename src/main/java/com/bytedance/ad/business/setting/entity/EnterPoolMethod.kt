/*
 * Pairs a name with a list of EnterPoolMethodItem values, giving value equality, hashing and a
 * text form over both. EnterPoolMethodItem leaves isSelected out of its equality, so two methods
 * whose items differ only in selection still compare equal.
 */
package com.bytedance.ad.business.setting.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class EnterPoolMethod {
    lateinit var name: String
    lateinit var list: List<EnterPoolMethodItem>

    override fun equals(other: Any?): Boolean {
        val patchRedirect = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2285)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Boolean
        }
        if (this === other) return true

        if (other !is EnterPoolMethod) return false

        if (name != other.name) return false
        // Order matters: the same items in a different order make the lists unequal, and so the
        // methods too.
        if (list != other.list) return false

        return true
    }

    override fun hashCode(): Int {
        val patchRedirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2284)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Int
        }
        var result = name.hashCode()
        result = 31 * result + list.hashCode()
        return result
    }

    override fun toString(): String {
        val patchRedirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2286)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as String
        }
        return "EnterPoolMethod(name=$name, list=$list)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

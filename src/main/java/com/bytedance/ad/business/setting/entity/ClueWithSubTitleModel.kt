/*
 * Holds a title and subtitle pair, with value equality, hashing and a text form over both strings.
 * Both are lateinit, so hashCode and toString throw until they are assigned, and equals throws
 * once it reaches a field comparison.
 */
package com.bytedance.ad.business.setting.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class ClueWithSubTitleModel {
    //  主标题
    lateinit var name: String

    //  副标题
    lateinit var subtitle: String

    override fun equals(other: Any?): Boolean {
        val patchRedirect = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2280)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Boolean
        }
        if (this === other) return true

        if (other !is ClueWithSubTitleModel) return false

        // Strings compare by content, so two separately built models with the same texts are
        // equal.
        if (name != other.name) return false
        if (subtitle != other.subtitle) return false

        return true
    }

    override fun hashCode(): Int {
        val patchRedirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2279)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Int
        }
        var result = name.hashCode()
        // This is the usual 31-multiplier combination: name "a" (97) and subtitle "b" (98) give
        // 31*97 + 98 = 3105.
        result = 31 * result + subtitle.hashCode()
        return result
    }

    override fun toString(): String {
        val patchRedirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2282)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as String
        }
        return "ClueWithSubTitleModel(name=$name, subtitle=$subtitle)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

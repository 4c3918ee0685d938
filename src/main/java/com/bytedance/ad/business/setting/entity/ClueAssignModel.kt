/*
 * Pairs a toolbar model with a list of assignment-type models, and gives the pair value equality,
 * hashing and a text form. Both properties are lateinit, so hashCode and toString throw
 * UninitializedPropertyAccessException until both are assigned. equals throws only after the
 * identity and type checks pass.
 */
package com.bytedance.ad.business.setting.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class ClueAssignModel {

    //  toolbar 的数据模型
    lateinit var toolBar: ToolBarModel

    lateinit var list: List<AssignTypeModel>

    override fun equals(other: Any?): Boolean {
        val patchRedirect = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2265)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Boolean
        }
        if (this === other) return true

        if (other !is ClueAssignModel) return false

        if (toolBar != other.toolBar) return false
        // List equality is order-sensitive and uses AssignTypeModel.equals for each element.
        if (list != other.list) return false

        return true
    }

    override fun hashCode(): Int {
        val patchRedirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2264)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Int
        }
        var result = toolBar.hashCode()
        // Combines as 31 * toolBar hash + list hash, matching the two fields that equals compares.
        result = 31 * result + list.hashCode()
        return result
    }

    override fun toString(): String {
        val patchRedirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2267)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as String
        }
        return "ClueAssignModel(toolBar=$toolBar, list=$list)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

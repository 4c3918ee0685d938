/*
 * Bundles the page configuration, the automatic assignment settings, the active strategy and a
 * rule version into one value object. equals, hashCode and toString cover the same four properties
 * in the same order, so two models match only when every part matches, including version. The two
 * lateinit properties must be assigned before hashCode or toString runs, and before equals gets
 * past its type check.
 */
package com.bytedance.ad.business.setting.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class ClueAssignRuleModel {
    //  本地展示的视图模型
    lateinit var basicAssignPageConfig: AssignPageConfig

    //  自动分配配置信息
    lateinit var basicAssignSetting: AssignSetting

    //  当前选中的分配策略
    var activeAssignType: Int = 0

    //  分配规则的版本号
    var version: Long = 0

    override fun equals(other: Any?): Boolean {
        val patchRedirect = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2270)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Boolean
        }
        if (this === other) return true

        if (other !is ClueAssignRuleModel) return false

        if (basicAssignPageConfig != other.basicAssignPageConfig) return false
        if (basicAssignSetting != other.basicAssignSetting) return false
        if (activeAssignType != other.activeAssignType) return false
        // Version is a Long compared by value, so a model that differs only in version counts as a
        // different rule.
        if (version != other.version) return false

        return true
    }

    override fun hashCode(): Int {
        val patchRedirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2269)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Int
        }
        var result = basicAssignPageConfig.hashCode()
        result = 31 * result + basicAssignSetting.hashCode()
        result = 31 * result + activeAssignType
        // Long.hashCode folds the high 32 bits into the low ones; a version of 5 contributes 5.
        result = 31 * result + version.hashCode()

        return result
    }

    override fun toString(): String {
        val patchRedirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2271)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as String
        }
        return "ClueAssignRuleModel(basicAssignPageConfig=$basicAssignPageConfig, basicAssignSetting=$basicAssignSetting, activeAssignType=$activeAssignType, version=$version)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

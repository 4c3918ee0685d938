/*
 * Bundles an optional tip text and icon with optional logging parameters; all three may be null.
 */
package com.bytedance.ad.business.main.entity

import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * 提示：icon 和文案
 */
data class CommonTips(
    val tipsText: String?,
    val icon: String?,
    val logParams: Map<String, String>?
) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

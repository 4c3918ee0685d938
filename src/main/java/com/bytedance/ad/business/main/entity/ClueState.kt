/*
 * Pairs a clue state's description text with its color, both kept as required plain strings.
 */
package com.bytedance.ad.business.main.entity

import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * 线索状态
 */

data class ClueState(
    val text: String,   // 状态描述
    val color: String     // 状态颜色
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

/*
 * Groups a titled panel with a numeric value, optional tip, extra info and view-all data, plus a
 * nullable list of Clue entries and an experiment flag.
 */
package com.bytedance.ad.business.main.entity

import com.bytedance.hotfix.base.ChangeQuickRedirect

data class ClueData(
    val title: String,                  // 标题
    val value: Int,
    val tip: PanelTip?,                 // 提示
    val additionalRight: Additional?,   // 右边附加信息
    val showAll: BottomAll?,            // 查看全部对应的数据
    val list: List<Clue>?,

    // 是否命中线索升级AB实验
    val hitClueUpgradeABTest: Boolean
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

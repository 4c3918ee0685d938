/*
 * Describes one clue entry as an immutable data class; generated equals, hashCode and copy cover
 * every constructor property. Only name and link are non-null, so callers must null-check
 * everything else.
 */
package com.bytedance.ad.business.main.entity

import com.bytedance.hotfix.base.ChangeQuickRedirect

data class Clue(
    val name: String,          // 线索名称
    val link: String,          // 跳转链接
    val clueState: ClueState?, // 线索状态

    val telephone: Telephone?,

    val subInfo: SubInfo?,
    val footer: Footer?,
    val intention: CommonTips?, // 意向

    val refundData: CommonTips? ,  // 退款信息
    val clueStage: String?,    // 阶段

    val clueTagsList: List<ClueTag>?,  // 标签列表

    val dynamicObject: String?,
    val revisit: String?,      // 回访信息

    val logInfo: CommonText?,

    // 操作项
    val handleCall: HandleOperation?,
    val handleChangeStage: HandleOperation?,
    val handleTags: HandleOperation?,
    val handleMore: HandleOperation?,

    val logParams: Map<String, String>?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

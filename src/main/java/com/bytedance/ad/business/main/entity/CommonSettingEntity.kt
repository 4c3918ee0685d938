/*
 * Carries common settings: a private open-list flag plus an optional preload entity, horizontal
 * animation switch and miniapp id, each of those three nullable.
 */
package com.bytedance.ad.business.main.entity

import com.bytedance.hotfix.base.ChangeQuickRedirect

data class CommonSettingEntity(
    private val isMicroappOpenList: Boolean,
    val preloadMicroApp: PreloadEntity?, //需要预加载的小程序实体
    val microappAnimationHorizontal: Boolean?,
    val microAppId: String?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

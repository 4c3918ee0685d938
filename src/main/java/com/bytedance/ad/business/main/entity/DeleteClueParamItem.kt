package com.bytedance.ad.business.main.entity

/**
 * 要删除的一条线索，随菜单参数 clueIdExts 下发，原样回传
 */
data class DeleteClueParamItem(
    val clueId: String?
)

package com.bytedance.ad.business.main.entity

/**
 * 删除线索的请求体
 */
data class DeleteClueParam(
    val clueIdExts: List<DeleteClueParamItem>
)

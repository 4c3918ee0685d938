package com.bytedance.ad.business.main.entity

/**
 * 线索卡片底部：左侧文案（时间等），右侧操作按钮
 */
data class Footer(
    val left: List<CommonText>?,
    val right: List<FooterRight>?
)

package com.bytedance.ad.business.main.entity

/**
 * 底部右侧按钮，字段与 HandleOperation 一致（点击时经 JSON 转成 HandleOperation）
 */
data class FooterRight(
    val text: String?,
    val type: String?,
    val key: String?,
    val link: String?,
    val logParams: Map<String, String>?,
    val action: String?,
    val icon: String?,
    val callback: String?,
    val params: HandleParam?,
    val disabled: Boolean,
    val menuList: List<FooterMenu>?
)

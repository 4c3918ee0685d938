package com.bytedance.ad.business.main.entity

/**
 * "更多"按钮折叠的菜单项，字段与 HandleMenu 一致（点击时经 JSON 转成 HandleMenu）
 */
data class FooterMenu(
    val text: String?,
    val key: String,
    val color: String,
    val type: String,
    val action: String?,
    val params: HandleParam?,
    val value: String?,
    val link: String?,
    val isChecked: Boolean,
    val requestUrl: String?,
    val requestParams: Map<String, Any>?,
    val logParams: Map<String, String>?
)

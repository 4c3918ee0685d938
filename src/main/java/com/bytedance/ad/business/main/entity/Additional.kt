/*
 * Immutable data holder for an additional item's text, type, link, key settings, path, optional
 * options and log parameters.
 */
package com.bytedance.ad.business.main.entity

data class Additional(
    val text: String?,
    val type: String,
    val link: String,
    val paramKey: String,
    val defaultKey: String,
    val selectedKey: String,
    val selectedValue: String,
    val path: String,
    val options: List<Option>?,
    val logParams: Map<String, String>?
)

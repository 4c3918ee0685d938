/*
 * Telephone entry whose text and value are required, while action and logParams may be null.
 */
package com.bytedance.ad.business.main.entity

data class Telephone(
    val text: String,
    val action: String?,
    private val type: String,
    val value: String,
    val logParams: Map<String, String>?
)

/*
 * Every field is nullable, so show can be absent rather than only true or false.
 */
package com.bytedance.ad.business.main.entity

data class BottomAll(
    val show: Boolean?,
    val link: String?,
    val text: String?,
    val logParams: Map<String, String>?
)

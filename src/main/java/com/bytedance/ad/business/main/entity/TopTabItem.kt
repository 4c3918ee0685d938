/*
 * Single tab whose key, title and log parameters are all non-null.
 */
package com.bytedance.ad.business.main.entity

data class TopTabItem(
    val key: String,
    val title: String,
    val logParams: Map<String, String>
)

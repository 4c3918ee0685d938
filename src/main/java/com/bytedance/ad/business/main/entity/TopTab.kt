/*
 * Tab group with a key and its tabs; the private active value still counts in equality.
 */
package com.bytedance.ad.business.main.entity

data class TopTab(
    private val active: String,
    val key: String,
    val tabs: List<TopTabItem>
)

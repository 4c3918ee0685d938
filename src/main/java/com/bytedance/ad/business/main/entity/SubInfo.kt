/*
 * Text paired with a color; color is private but still counts in equals, hashCode and toString.
 */
package com.bytedance.ad.business.main.entity

data class SubInfo(
    val text: String,
    private val color: String
)

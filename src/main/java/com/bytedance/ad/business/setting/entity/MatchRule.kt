/*
 * Mutable holder for an optional list of Long values, null until set.
 */
package com.bytedance.ad.business.setting.entity

data class MatchRule(
    var enterPoolMethod: List<Long>? = null
)

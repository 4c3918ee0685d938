/*
 * Pairs a fixed key and name with an Int open state that can change.
 */
package com.bytedance.ad.business.setting.entity

data class MessageSetting(
    val key: String,
    val name: String,
    var openState: Int
)

/*
 * Every field is nullable and mutable, so an item can start empty and be filled later.
 */
package com.bytedance.ad.business.setting.entity

data class MsgSettingItem(
    var key: String? = null,
    var name: String? = null,
    var desc: String? = null,
    var value: Boolean? = null
)

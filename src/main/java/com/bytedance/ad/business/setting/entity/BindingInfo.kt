package com.bytedance.ad.business.setting.entity

/**
 * Only switch is guaranteed. The text fields and open id may be null.
 */
data class BindingInfo(
    val switch: Boolean,
    val text: String?,
    val desc: String?,
    val encryptedOpenId: String?
)

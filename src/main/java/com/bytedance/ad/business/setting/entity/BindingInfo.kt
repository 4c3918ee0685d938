package com.bytedance.ad.business.setting.entity

import com.google.gson.annotations.SerializedName

/**
 * Only the bound flag ("switch") is guaranteed. The text fields and open id may be null.
 */
data class BindingInfo(
    @SerializedName("switch")
    val isBound: Boolean,
    @SerializedName("text")
    val buttonText: String?,
    @SerializedName("desc")
    val descText: String?,
    val encryptedOpenId: String?
)

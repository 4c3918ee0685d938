/*
 * Notification target: a string id plus an integer type read from the JSON key target_type.
 */
package com.bytedance.ad.network.im.entity

import com.google.gson.annotations.SerializedName

data class NotifyData(
        private val id: String,
        @SerializedName("target_type")
        private val targetType: Int
)

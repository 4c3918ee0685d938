/*
 * Pairs two public string flags, read from use_sound and use_vibrator, with a private nested
 * NotificationData read from the notification_data key.
 */
package com.bytedance.ad.network.im.entity

import com.google.gson.annotations.SerializedName

data class WSNewMsgArriveModel(
        @SerializedName("use_sound")
        val useSound: String,
        @SerializedName("use_vibrator")
        val useVibrator: String,
        @SerializedName("notification_data")
        private val data: NotificationData
)

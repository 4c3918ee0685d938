/*
 * Holds one notification record filled by Gson: @SerializedName maps snake_case JSON keys such as
 * is_read and create_time onto camelCase fields, the read flag and the time stay strings, and
 * target nests a NotifyData.
 */
package com.bytedance.ad.network.im.entity

import com.google.gson.annotations.SerializedName

data class NotificationData(
        private val id: String,
        @SerializedName("is_read")
        private val isRead: String,
        @SerializedName("create_time")
        private val createTime: String,
        private val content: String,
        @SerializedName("content_mobile")
        private val contentMobile: String,
        private val title: String,
        @SerializedName("notification_type")
        private val notificationType: String,
        @SerializedName("notification_name")
        private val notificationName: String,
        private val target: NotifyData
)

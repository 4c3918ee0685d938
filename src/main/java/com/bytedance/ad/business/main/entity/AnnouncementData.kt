/*
 * Holds one announcement record; Gson maps the snake_case JSON keys publish_time, create_time and
 * is_read onto camelCase properties.
 */
package com.bytedance.ad.business.main.entity

import com.google.gson.annotations.SerializedName

/**
 * isRead is kept as an Int rather than a Boolean.
 */
data class AnnouncementData(
    @SerializedName("status")
    val status: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("publish_time")
    val publishTime: Long,
    @SerializedName("create_time")
    val createTime: Long,
    @SerializedName("id")
    val id: String,
    @SerializedName("is_read")
    val isRead: Int
)

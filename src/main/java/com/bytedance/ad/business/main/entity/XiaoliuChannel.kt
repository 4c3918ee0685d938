/*
 * Chat channel record read by Gson, which maps snake_case JSON keys onto properties through
 * @SerializedName; channel and unReadCount have none, so Gson matches them by their own names.
 */
package com.bytedance.ad.business.main.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class XiaoliuChannel(
        @SerializedName("id")
        val id: Long,
        @SerializedName("cov_id")
        val covId: String,
        @SerializedName("land_page_url")
        private val pageUrl: String,
        @SerializedName("channel_id")
        private val channelId: String,
        val channel: Int,
        @SerializedName("is_online")
        private val isOnline: Boolean,
        @SerializedName("latest_msg")
        val lastMsg: String,
        @SerializedName("latest_msg_time")
        val lastTime: String,
        @SerializedName("worker_name")
        private val workerName: String,
        @SerializedName("guest_name")
        val guestName: String,
        @SerializedName("guest_id")
        val guestId: String,
        @SerializedName("device_type")
        private val deviceType: String,
        @SerializedName("is_his")
        val isHis: Int,
        @Expose(serialize = false, deserialize = false)
        var unReadCount: Int
)

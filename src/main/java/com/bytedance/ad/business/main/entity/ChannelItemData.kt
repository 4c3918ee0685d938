/*
 * Describes one channel item; unreadCount and showBottomDivider are var, so they can change after
 * construction.
 */
package com.bytedance.ad.business.main.entity

data class ChannelItemData(
    val key: String,
    val icon: String,
    val link: String,
    val title: String,
    val subtitle: String,
    var unreadCount: Int,
    val latestMessageTime: String,
    var showBottomDivider: Boolean,
    val logParams: LogParam?
)

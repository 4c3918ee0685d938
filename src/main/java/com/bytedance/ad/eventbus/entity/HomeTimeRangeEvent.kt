/*
 * Event payload carrying a time range and its source, optionally scoped to a tab.
 */
package com.bytedance.ad.eventbus.entity

data class HomeTimeRangeEvent(
        val range: String,
        val source: String,
        val tabKey: String? = null
)

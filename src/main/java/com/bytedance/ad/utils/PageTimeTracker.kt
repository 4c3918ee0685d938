/*
 * Sends enter and leave events for four pages through EventTracker, remembering each page's last
 * entry time so the leave event can carry the time spent. pageIndex picks both the event name and
 * the timestamp slot, so it must be 0 to 3.
 */
package com.bytedance.ad.utils

import com.bytedance.ad.thirdpart.tracking.EventTracker

object PageTimeTracker {
    private val pageEventNames = arrayOf(
            "flyfish_app_home_time",
            "flyfish_app_message_time",
            "flyfish_app_sales_work_time",
            "flyfish_app_mine_information_time"
    )
    
    private val pageTimestamps = Array(4) { 0L }
    
    /**
     * 记录页面进入事件
     * @param pageIndex 页面索引，对应 pageEventNames
     */
    fun recordPageIn(pageIndex: Int) {
        pageTimestamps[pageIndex] = System.currentTimeMillis()
        EventTracker
                .newEvent(pageEventNames[pageIndex])
                .addLong("timestamp", pageTimestamps[pageIndex])
                .addString("actionType", "pageIn")
                .send()
    }
    
    /**
     * 记录页面离开事件
     * @param pageIndex 页面索引，对应 pageEventNames
     */
    fun recordPageOut(pageIndex: Int) {
        val timestamp = System.currentTimeMillis()
        val duration = timestamp - pageTimestamps[pageIndex]
        // Durations under 500 ms or over 86,400,000 ms (one day) are dropped. This includes a
        // leave with no prior entry, whose duration is counted from 0.
        if (duration !in 500L..86400000L) {
            return
        }

        EventTracker
                .newEvent(pageEventNames[pageIndex])
                .addLong("timestamp", timestamp)
                .addLong("duration", duration)
                .addString("actionType", "pageOut")
                .send()
    }
}

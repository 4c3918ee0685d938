// Stand-in for the quality-stat SDK's duplicate filter: per event type it keeps the last event let
// through and its time; the same event again within the interval is a duplicate.
package com.tt.android.qualitystat.base

import java.util.concurrent.ConcurrentHashMap

object EventFilterHelper {
    private class Record(val event: String, val time: Long)

    private val lastEvents = ConcurrentHashMap<String, Record>()

    fun isDuplicateEvent(type: String, event: String, interval: Int): Boolean {
        val now = System.currentTimeMillis()
        val last = lastEvents[type]
        if (last != null && last.event == event && now - last.time < interval) {
            return true
        }
        lastEvents[type] = Record(event, now)
        return false
    }

    fun removeEventRecord(type: String) {
        lastEvents.remove(type)
    }
}

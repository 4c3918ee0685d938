/*
 * Groups report events by key for one section: the first event of a key starts its list, keys in
 * appendEvents keep every event, and other keys merge new params into the last stored event.
 * getEventMap turns each list into JSON objects, and clear empties the section for reuse.
 */
package com.tt.miniapp.report.usability.model

import com.bytedance.bdp.appbase.base.log.BdpLogger

import java.util.concurrent.ConcurrentHashMap

import org.json.JSONObject

class ReportSection(private val appendEvents: Set<String>) {
    private val eventMap = ConcurrentHashMap<String, MutableList<ReportEvent>>()

    /**
     * 记录event: 新key建立列表, 可追加的event直接追加, 其余合并到最后一条
     */
    fun recordElement(event: ReportEvent) {
        val recordedEvents = eventMap[event.key]
        if (recordedEvents == null) {
            BdpLogger.d(TAG, "Recording new event ${event.key}, value: ${event.params}")
            val newEventList = mutableListOf(event)
            eventMap[event.key] = newEventList
        } else if (!appendEvents.contains(event.key)) {
            if (recordedEvents.isEmpty()) {
                BdpLogger.d(TAG, "Adding [${event.key}] , value: [${event.params}]")
                recordedEvents.add(event)
            } else {
                BdpLogger.d(TAG, "Updating [${event.key}] (add / replace), value: [${event.params}]")
                // Merging mutates the stored event, so a repeated param name overwrites the old
                // value; e.g. stored {a=1} then incoming {a=2, b=3} leaves one event {a=2, b=3}.
                recordedEvents.lastOrNull()?.withParams(event.params)
            }
        } else {
            BdpLogger.d(TAG, "Appending [${event.key}], value: [${event.params}]")
            recordedEvents.add(event)
        }
    }

    fun getEventMap(): Map<String, List<JSONObject>> {
        return kotlin.runCatching {
            eventMap.mapValues { valueSet ->
                valueSet.value.map {
                    it.toJSONObject()
                }
            }
        }.getOrElse {
            // If conversion throws, the error is logged and an empty map is returned instead of a
            // partial one.
            BdpLogger.e(TAG, it)
            emptyMap()
        }
    }

    fun clear() {
        eventMap.clear()
    }

    companion object {
        private const val TAG = "ReportSection"
    }
}

/*
 * One traced task, holding its name and its start and end timestamps.
 */
package com.bytedance.ad.debug.initline

class TraceEntry {
    var startTime: Long = 0
    var endTime: Long = 0
    var name: String = ""
}

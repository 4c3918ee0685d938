/*
 * Trace entries by key, plus the start and end times of the whole trace.
 */
package com.bytedance.ad.debug.initline

class TraceRecord {
    val entries: HashMap<String, TraceEntry> = hashMapOf<String, TraceEntry>()
    var startTime: Long = 0
    var endTime: Long = 0
}

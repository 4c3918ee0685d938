/*
 * Pipeline component exposing a timestamp and an enabled flag, which start at 0 and false and have
 * no setters here.
 */
package com.bytedance.timon_monitor_api.pipeline

import com.bytedance.timon.pipeline.TimonComponent

class TimestampInfo: TimonComponent {

    private var timestamp: Long = 0
    private var enabled: Boolean = false

    fun getTimestamp(): Long {
        return timestamp
    }

    fun getEnabled(): Boolean {
        return enabled
    }
}

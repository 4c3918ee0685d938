/*
 * Pipeline component exposing a nullable trace id that starts as null.
 */
package com.bytedance.timon_monitor_api.pipeline

import com.bytedance.timon.pipeline.TimonComponent

class TraceInfo: TimonComponent {

    private var traceId: String? = null

    fun getTraceId(): String? {
        return traceId
    }

}

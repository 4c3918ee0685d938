/*
 * Pipeline component carrying one immutable non-null string value.
 */
package com.bytedance.timon_monitor_api.pipeline

import com.bytedance.timon.pipeline.TimonComponent

class ValueInfo(private val value: String): TimonComponent {

    fun getValue(): String = value

}

/*
 * Data-class pipeline component with two flags and a count; only filtered has a getter, but
 * equality compares all three.
 */
package com.bytedance.timon_monitor_api.pipeline

import com.bytedance.timon.pipeline.TimonComponent

data class ShieldInfo(
    private val filtered: Boolean = false,
    private val interceptStrategy: Boolean = false,
    private val shieldCount: Int = 0
): TimonComponent {

    fun getFiltered(): Boolean = filtered

}

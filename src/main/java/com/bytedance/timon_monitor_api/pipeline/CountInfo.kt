/*
 * Pipeline component carrying one immutable integer count, read through getCount.
 */
package com.bytedance.timon_monitor_api.pipeline

import com.bytedance.timon.pipeline.TimonComponent

class CountInfo(private val count: Int): TimonComponent {

    fun getCount(): Int = count

}

/*
 * Implements h so the three-argument callback forwards options, unchanged, to a monitor call named
 * image_monitor_v2; BDFrescoInitTask registers an instance.
 */
package com.ss.android.init.tasks

import com.bytedance.ttnet.b.b
import com.d.a.h
import org.json.JSONObject

internal class ImageMonitorListener : h {

    override fun a(startTime: Long, endTime: Long, imageUri: String?, info: b?, throwable: Throwable?, options: JSONObject?) {

    }

    override fun a(success: Boolean, imageUri: String?, options: JSONObject?) {
        com.bytedance.framwork.core.monitor.a.a("image_monitor_v2", options)
    }
}

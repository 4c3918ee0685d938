/*
 * Only the before-start step does work: it builds a MemoryWidget from a default MemoryWidgetConfig
 * and passes it to the start builder. The other three hooks are empty.
 */
package com.bytedance.ad.thirdpart.monitor

import com.bytedance.apm.config.b
import com.bytedance.apm.config.d
import com.bytedance.memory.MemoryWidget
import com.bytedance.memory.model.MemoryWidgetConfig
import com.ss.android.init.tasks.CommonMonitorInitTaskHook

class MonitorInitTaskHook : CommonMonitorInitTaskHook {
    override fun afterInit() {
    }

    override fun afterStart() {
    }

    override fun beforeInit(builder: b.a) {
    }

    override fun beforeStart(builder: d.a) {
        val memoryWidgetConfig = MemoryWidgetConfig.newBuilder()
                .build()
        builder.a(MemoryWidget(memoryWidgetConfig))
    }
}

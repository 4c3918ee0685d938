/*
 * Creates one MonitorInitializer and, on that same instance, calls start with the application and
 * then startWhenReady.
 */
package com.ss.android.init.tasks

import com.bytedance.lego.init.model.InitTask
import com.bytedance.mpaas.app.LaunchApplication
import com.ss.android.init.tasks.monitor.MonitorInitializer

class CommonMonitorInitTask : InitTask() {

    override fun run() {
        val initializer = MonitorInitializer()
        initializer.start(LaunchApplication.sApplication)
        initializer.startWhenReady()
    }
}

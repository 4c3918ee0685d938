package com.ss.android.init.tasks

import com.bytedance.lego.init.model.InitTask
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.service.manager.ServiceManager
import com.ss.android.agilelogger.ALog
import com.ss.android.agilelogger.b

/**
 * Starts the agile logger with its files under the app's files folder; an ALogInitTaskHook, when
 * the app has one, may change the config first and is told when the logger runs.
 */
class ALogInitTask : InitTask() {

    override fun run() {
        val hook = ServiceManager.getService(ALogInitTaskHook::class.java)
        val builder = b.a(LaunchApplication.sApplication)
        hook?.before(builder)
        ALog.init(builder.a())
        hook?.after()
    }
}

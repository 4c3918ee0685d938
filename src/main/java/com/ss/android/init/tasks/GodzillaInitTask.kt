/*
 * Builds Godzilla with ANR, system-optimization and crash plugins and starts it with
 * StartType.REGISTER_EXCEPTION, unless an optional GodzillaInitTaskHook takes over. The hook,
 * found through getService, first gets the builder in before. If hook() returns true, default
 * registration and startup are skipped. after is called once that decision has been carried out.
 * Debug log lines under mPaaSInit mark the start and end.
 */
package com.ss.android.init.tasks

import com.bytedance.lego.init.model.InitTask
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.logging.LogFacade
import com.bytedance.mpaas.utils.getService
import com.bytedance.platform.godzilla.Godzilla
import com.bytedance.platform.godzilla.anr.AnrMonitorPlugin
import com.bytedance.platform.godzilla.anr.AnrOptimizePlugin
import com.bytedance.platform.godzilla.crash.CrashCatchPlugin
import com.bytedance.platform.godzilla.crash.CrashFixPlugin
import com.bytedance.platform.godzilla.crash.CrashProtectPlugin
import com.bytedance.platform.godzilla.plugin.StartType
import com.bytedance.platform.godzilla.sysopt.SysOptFixPlugin
import com.bytedance.platform.godzilla.sysopt.SysOptPlugin

class GodzillaInitTask : InitTask() {

    override fun run() {
        LogFacade.logDebug("mPaaSInit", "begin godzilla_init")
        val hook = getService(GodzillaInitTaskHook::class.java)
        val godzillaBuilder = Godzilla.Builder(LaunchApplication.sApplication)
        hook?.before(godzillaBuilder)
        // The default path runs when there is no hook or hook() returns false. Plugins the hook
        // added in before stay on the same builder and are built together with the defaults.
        if (hook == null || !hook.hook()) {
            //注册anr相关插件
            registerCorePlugins(godzillaBuilder)
            //注册sysopt相关插件
            registerSysoptPlugins(godzillaBuilder)
            //注册crash相关异常
            registerCrashPlugins(godzillaBuilder)
            Godzilla.init(godzillaBuilder.build()).start(StartType.REGISTER_EXCEPTION)
        }
        // after is called whether or not the default path ran, but it is skipped if an exception
        // escapes from above.
        hook?.after()
        LogFacade.logDebug("mPaaSInit", "end godzilla_init")
    }

    private fun registerCorePlugins(builder: Godzilla.Builder) {
        builder.addPlugin(AnrOptimizePlugin())
        builder.addPlugin(AnrMonitorPlugin())
    }

    private fun registerSysoptPlugins(builder: Godzilla.Builder) {
        builder.addPlugin(SysOptPlugin())
        builder.addPlugin(SysOptFixPlugin())
    }

    private fun registerCrashPlugins(builder: Godzilla.Builder) {
        builder.addPlugin(CrashProtectPlugin())
        builder.addPlugin(CrashFixPlugin())
        builder.addPlugin(CrashCatchPlugin())
    }
}

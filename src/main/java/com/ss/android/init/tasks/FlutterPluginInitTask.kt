/*
 * Registers an init task for the main process that is not required to run on the main thread and
 * starts no earlier than the end of the application's super-onCreate period. Its only work is to
 * look up the Flutter dependency module and drop the result.
 */
package com.ss.android.init.tasks

import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod
import com.ss.android.flutter.api.IFlutterDepend
import com.ss.android.module.manager.ModuleManager

@InitTask(
    id = "FlutterPluginInitTask",
    desc = "FlutterPlugin异步初始化",
    earliestPeriod = InitPeriod.APP_SUPER2ONCREATEEND,
    runInProcess = "main",
    mustRunInMainThread = false
)
class FlutterPluginInitTask: IInitTask() {
    override fun run() {
        ModuleManager.getModuleOrNull(IFlutterDepend::class.java)
    }
}

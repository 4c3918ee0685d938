package com.ss.android.init.tasks

import com.bytedance.lego.init.model.InitTask
import com.bytedance.mpaas.monitor.ModuleHookUploader

/**
 * Reports the init hooks the app installed (debuggable builds, at most once a day).
 */
class ModuleHookUploadTask : InitTask() {

    override fun run() {
        ModuleHookUploader.uploadHooks()
    }
}

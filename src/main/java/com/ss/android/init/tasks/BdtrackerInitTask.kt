/*
 * Creates a new AppLogInitializer on each run and initializes it with the application held in
 * LaunchApplication.sApplication.
 */
package com.ss.android.init.tasks

import com.bytedance.lego.init.model.InitTask
import com.bytedance.mpaas.app.LaunchApplication
import com.ss.android.init.tasks.applog.AppLogInitializer

class BdtrackerInitTask : InitTask() {

    override fun run() {
        val context = LaunchApplication.sApplication
        val initializer = AppLogInitializer()
        initializer.initialize(context)
    }
}

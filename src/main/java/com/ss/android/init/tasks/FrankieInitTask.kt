/*
 * Initializes the Frankie singleton with a FrankieConfigImpl for the application and then sets its
 * request interval.
 */
package com.ss.android.init.tasks

import android.app.Application
import com.bytedance.frankie.Frankie
import com.bytedance.lego.init.model.InitTask
import com.bytedance.mpaas.app.LaunchApplication

class FrankieInitTask : InitTask() {

    override fun run() {
        val application = LaunchApplication.getInstance()
        initFrankie(application)
    }

    fun initFrankie(application: Application) {
        // The interval is set after init, on the same instance; 20 * 1000 is widened to the Long
        // 20000.
        Frankie.getInstance().init(FrankieConfigImpl(application))
        // 请求间隔 20s
        Frankie.getInstance().setRequestInterval(20 * 1000.toLong())
    }
}

/*
 * Before the tracker init task runs, sets the config's update version code from AppInfo as a Long
 * (0 if conversion throws) and its version code.
 */
package com.bytedance.ad.thirdpart.applog

import com.bytedance.applog.h_2
import com.bytedance.mpaas.app.AppInfo
import com.ss.android.init.tasks.BdtrackerInitTaskHook

class AppLogHooker : BdtrackerInitTaskHook {
    override fun after() {

    }

    override fun before(config: h_2) {
        val appInfo = AppInfo.getInstatnce()

        var updateVersionCode = 0L
        try {
            updateVersionCode = appInfo.updateVersionCode.toLong()
        } catch (e: Exception) {
        }

        config.a(updateVersionCode)
        config.b(appInfo.versionCode)


    }
}

/*
 * Routes the framework's logger calls to the mpaas logger: b goes to a_2.d, a goes to a_2.a, and
 * a() reports the application's isDebug flag.
 */
package com.ss.android.init.tasks.settings

import com.bytedance.mpaas.app.LaunchApplication.sApplication
import com.bytedance.mpaas.utils.isDebug
import com.bytedance.news.common.settings.api.f

class SettingsLoggerImpl : f {
    override fun b(tag: String?, msg: String?) {
        com.bytedance.mpaas.c.a_2.d(tag, msg)
    }

    override fun a(tag: String?, msg: String?) {
        com.bytedance.mpaas.c.a_2.a(tag, msg)

    }

    override fun a(): Boolean {
        return sApplication.isDebug
    }
}

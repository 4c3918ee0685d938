/*
 * Calls b.a_4.a with the application, then registers a new PushActivityCallbacks so that later
 * activity resumes and pauses reach it; logs start and end.
 */
package com.ss.android.init.tasks

import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.push.b

class PushInitTask : com.bytedance.lego.init.model.c() {

    override fun run() {
        com.bytedance.mpaas.c.a.b("mPaaSInit", "PushInitTask start")
        b.a_4.a(LaunchApplication.sApplication)
        val pushActivityCallbacks=PushActivityCallbacks()
        LaunchApplication.sApplication.registerActivityLifecycleCallbacks(pushActivityCallbacks)
        com.bytedance.mpaas.c.a.b("mPaaSInit", "PushInitTask end")
    }
}

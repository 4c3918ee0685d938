/*
 * Makes two g.a calls with the application and true, then posts DelayedWsStarter 5000 ms later;
 * the end log is written before that delayed call runs.
 */
package com.ss.android.init.tasks

import com.bytedance.common.wschannel.g
import com.bytedance.mpaas.app.LaunchApplication

class InitWsTask : com.bytedance.lego.init.model.c() {
    override fun run() {
        com.bytedance.mpaas.c.a.a("mPaaSInit", "wschannel start")
        g.a(LaunchApplication.sApplication, true)//初始化Ws
        g.a(LaunchApplication.sApplication, com.bytedance.mpaas.wschannel.a(), true)
        com.bytedance.mpaas.utils.b.a().postDelayed(DelayedWsStarter, 5000)
        com.bytedance.mpaas.c.a.a("mPaaSInit", "wschannel end")
    }
}

/*
 * On each data report, gets c.a for the app's aid, passes did to b and iid to c, then calls
 * a("ManualReporting") on c.a for the same aid.
 */
package com.ss.android.init.tasks.applog

import com.bytedance.mobsec.metasec.ml.c
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.mpaas.applog.DataListener

class ManualReportListener : DataListener {
    override fun onDataLoaded(did: String?, iid: String?) {
        val mdt =
            c.a(
                AppInfo.getInstatnce().aid
            )
        mdt.b(did)
        mdt.c(iid)
        c
            .a(
                AppInfo.getInstatnce().aid
            ).a("ManualReporting")
    }
}

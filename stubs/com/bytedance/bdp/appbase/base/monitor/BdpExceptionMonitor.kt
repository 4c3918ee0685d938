// Stand-in for the mini-app SDK's exception monitor: reports go to the log (no monitor service here).
package com.bytedance.bdp.appbase.base.monitor

import android.util.Log

object BdpExceptionMonitor {
    @JvmStatic
    fun reportCustomException(appId: String?, uniqueId: String?, type: String, e: Throwable) {
        Log.e("BdpExceptionMonitor", "$type app=$appId", e)
    }
}

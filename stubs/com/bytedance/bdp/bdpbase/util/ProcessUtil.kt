// Stand-in for the mini-app SDK's process helper: the short name of this process (the part after
// the package's ':'; "main" for the main process), its full name, and whether it is a mini-app
// process (as com.tt.miniapphost.util.ProcessUtil tells).
package com.bytedance.bdp.bdpbase.util

import android.app.Application
import android.content.Context

object ProcessUtil {
    @JvmStatic
    fun getCurSimpleProcessName(context: Context?): String {
        val name = Application.getProcessName() ?: return ""
        return name.substringAfter(':', "main")
    }

    @JvmStatic
    fun getCurProcessName(context: Context?): String {
        return Application.getProcessName() ?: ""
    }

    @JvmStatic
    fun isMiniAppProcess(context: Context?): Boolean {
        return com.tt.miniapphost.util.ProcessUtil.isMiniappProcess()
    }
}

// Stand-in for the mini-app SDK's process helper: the short name of this process (the part after
// the package's ':'; "main" for the main process).
package com.bytedance.bdp.bdpbase.util

import android.app.Application
import android.content.Context

object ProcessUtil {
    @JvmStatic
    fun getCurSimpleProcessName(context: Context?): String {
        val name = Application.getProcessName() ?: return ""
        return name.substringAfter(':', "main")
    }
}

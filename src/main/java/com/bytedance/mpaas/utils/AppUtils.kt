package com.bytedance.mpaas.utils

import android.content.Context
import android.content.pm.ApplicationInfo

object AppUtils {
    /**
     * Whether the app was built debuggable.
     */
    fun isDebugMode(context: Context): Boolean {
        return context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }
}

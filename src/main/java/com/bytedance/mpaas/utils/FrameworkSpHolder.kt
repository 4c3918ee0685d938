/*
 * Holds one multi-process preferences store named mp_framework_sp, created lazily on first access
 * from LaunchApplication.sApplication, which must already be set by then.
 */
package com.bytedance.mpaas.utils

import android.content.Context
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.storage.KevaSharedPreferences

object FrameworkSpHolder {

    val frameworkSp: KevaSharedPreferences by lazy {
        KevaSharedPreferences(LaunchApplication.sApplication, "mp_framework_sp", Context.MODE_MULTI_PROCESS)
    }
}

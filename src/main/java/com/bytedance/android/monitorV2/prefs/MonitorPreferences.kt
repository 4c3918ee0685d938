/*
 * Provides typed reads and writes keyed by string over two multi-process SharedPreferences files,
 * one shared global file and one "monitor_sdk" file read only for booleans. Each accessor falls
 * back to the caller's default on reads, or does nothing on writes, when no Application is
 * available. The global file is looked up again on every call rather than held.
 */
package com.bytedance.android.monitorV2.prefs

import android.app.Application
import android.content.Context.MODE_MULTI_PROCESS
import android.content.SharedPreferences
import com.bytedance.android.monitorV2.HybridMultiMonitor

object MonitorPreferences {

    /**
     * Read once, when the object is first initialized; if it is null then, every read returns its
     * default and every write is dropped for the rest of the process.
     */
    private val application: Application? = HybridMultiMonitor.getInstance().application

    private var monitorSdkPrefs: SharedPreferences? = null

    @Suppress("DEPRECATION")
    private fun globalPrefs(): SharedPreferences? =
            application?.getSharedPreferences("bd_hybrid_monitor_global_shared_preference",
                    MODE_MULTI_PROCESS)

    @JvmStatic
    fun getString(key: String, defValue: String): String {
        return globalPrefs()?.getString(key, defValue) ?: defValue
    }

    @JvmStatic
    fun getLong(key: String, defValue: Long): Long {
        return globalPrefs()?.getLong(key, defValue) ?: defValue
    }

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return globalPrefs()?.getBoolean(key, defValue) ?: defValue
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getMonitorSdkBoolean(key: String, defValue: Boolean): Boolean {
        var result = defValue
        application?.let {
            // Reassigned on every call, so the field only ever holds the most recent lookup.
            monitorSdkPrefs = it.getSharedPreferences("monitor_sdk", MODE_MULTI_PROCESS)
            monitorSdkPrefs?.let {
                result = it.getBoolean(key, defValue)
            }
        }
        return result
    }

    @JvmStatic
    fun putString(key: String, value: String) {
        // apply() commits to disk asynchronously, while the new value is visible to reads in this
        // process at once.
        globalPrefs()?.edit()?.putString(key, value)?.apply()
    }

    @JvmStatic
    fun putLong(key: String, value: Long) {
        globalPrefs()?.edit()?.putLong(key, value)?.apply()
    }

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        globalPrefs()?.edit()?.putBoolean(key, value)?.apply()
    }

}

package com.bytedance.android.monitorV2.prefs

import android.app.Application
import android.content.Context.MODE_MULTI_PROCESS
import android.content.SharedPreferences
import com.bytedance.android.monitorV2.HybridMultiMonitor

object MonitorPreferences {

    /**
     * Captured once when the object is first used; if it is null then, every read returns its
     * default and every write is dropped.
     */
    private val application: Application? = HybridMultiMonitor.getInstance().application

    /**
     * Assigned by the global getters and the put methods before each use.
     */
    private var globalPrefs: SharedPreferences? = null

    private var monitorSdkPrefs: SharedPreferences? = null

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getString(key: String, defValue: String): String {
        var result = defValue
        application?.let {
            globalPrefs = it.getSharedPreferences("bd_hybrid_monitor_global_shared_preference",
                    MODE_MULTI_PROCESS)
            // The Java return type is nullable, so a null result keeps defValue.
            val tempResult = globalPrefs?.getString(key, defValue)
            if (tempResult != null) {
                result = tempResult
            }
        }
        return result
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getLong(key: String, defValue: Long): Long {
        var result = defValue
        application?.let {
            globalPrefs = it.getSharedPreferences("bd_hybrid_monitor_global_shared_preference",
                    MODE_MULTI_PROCESS)
            globalPrefs?.let {
                result = it.getLong(key, defValue)
            }
        }
        return result
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getBoolean(key: String, defValue: Boolean): Boolean {
        var result = defValue
        application?.let {
            globalPrefs = it.getSharedPreferences("bd_hybrid_monitor_global_shared_preference",
                    MODE_MULTI_PROCESS)
            globalPrefs?.let {
                result = it.getBoolean(key, defValue)
            }
        }
        return result
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getMonitorSdkBoolean(key: String, defValue: Boolean): Boolean {
        var result = defValue
        application?.let {
            // A separate "monitor_sdk" file, which this object only reads.
            monitorSdkPrefs = it.getSharedPreferences("monitor_sdk", MODE_MULTI_PROCESS)
            monitorSdkPrefs?.let {
                result = it.getBoolean(key, defValue)
            }
        }
        return result
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun putString(key: String, value: String) {
        application?.run {
            globalPrefs = getSharedPreferences("bd_hybrid_monitor_global_shared_preference",
                    MODE_MULTI_PROCESS)
            // apply() commits asynchronously, so no write result reaches the caller.
            globalPrefs?.edit()?.putString(key, value)?.apply()
        }
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun putLong(key: String, value: Long) {
        application?.run {
            globalPrefs = getSharedPreferences("bd_hybrid_monitor_global_shared_preference",
                    MODE_MULTI_PROCESS)
            globalPrefs?.edit()?.putLong(key, value)?.apply()
        }
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun putBoolean(key: String, value: Boolean) {
        application?.run {
            globalPrefs = getSharedPreferences("bd_hybrid_monitor_global_shared_preference",
                    MODE_MULTI_PROCESS)
            globalPrefs?.edit()?.putBoolean(key, value)?.apply()
        }
    }

}

// Stand-in for the quality-stat SDK's local store, in the SharedPreferences "quality_stat" of the
// context UserStat.init was given: the user flag, the last configuration's sampling switch (the
// one value read back) and the day the switch state was last reported.
package com.tt.android.qualitystat.config

import android.content.Context
import android.content.SharedPreferences
import com.tt.android.qualitystat.base.AppContextHolder
import org.json.JSONObject

object QualityStatLocalData {
    private const val KEY_USER_FLAG = "user_flag"
    private const val KEY_ENABLE = "config_enable"
    private const val KEY_LAST_REPORT_SWITCH = "last_report_switch_date"

    private val prefs: SharedPreferences
        get() = AppContextHolder.context!!.getSharedPreferences("quality_stat", Context.MODE_PRIVATE)

    fun loadUserFlagLocal(): QualityFlag {
        val stored = prefs.getString(KEY_USER_FLAG, null) ?: return QualityFlag.NULL
        return QualityFlag.Builder().add(JSONObject(stored)).build()
    }

    fun saveUserFlagLocal(flag: QualityFlag) {
        prefs.edit().putString(KEY_USER_FLAG, JSONObject(flag.toMap()).toString()).apply()
    }

    fun loadQualityStatConfigLocal() = StatConfig(enable = prefs.getBoolean(KEY_ENABLE, false))

    fun saveQualityStatConfigLocal(config: StatConfig) {
        prefs.edit().putBoolean(KEY_ENABLE, config.enable).apply()
    }

    var lastReportSwitchDate: Long
        get() = prefs.getLong(KEY_LAST_REPORT_SWITCH, 0L)
        set(value) = prefs.edit().putLong(KEY_LAST_REPORT_SWITCH, value).apply()

    fun clear() {
        prefs.edit().clear().apply()
    }
}

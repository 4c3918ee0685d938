// Stand-in for the quality-stat SDK's log: each line goes to the log delegate the host set on
// UserStat, or else to Android's log under the tag "QualityStat" (debug lines only in debug mode).
package com.tt.android.qualitystat.base

import android.util.Log
import com.tt.android.qualitystat.UserStat

object QualityStatLog {
    private const val TAG = "QualityStat"

    fun d(msg: String) = print(Log.DEBUG, TAG, msg)

    fun d(tag: String, msg: String) = print(Log.DEBUG, tag, msg)

    fun i(msg: String) = print(Log.INFO, TAG, msg)

    fun i(tag: String, msg: String) = print(Log.INFO, tag, msg)

    fun w(msg: String) = print(Log.WARN, TAG, msg)

    fun e(msg: String) = print(Log.ERROR, TAG, msg)

    private fun print(level: Int, tag: String, msg: String) {
        val delegate = UserStat.logDelegate
        if (delegate != null) {
            delegate.onLogPrint(level, tag, msg)
        } else if (level > Log.DEBUG || UserStat.DEBUG) {
            Log.println(level, tag, msg)
        }
    }
}

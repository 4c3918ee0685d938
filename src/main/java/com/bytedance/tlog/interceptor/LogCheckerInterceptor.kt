/*
 * Checks each intercepted log call with LogChecker. A null payload passes the message through, a
 * Throwable's stack trace fills in for a missing message, and any other payload type only logs a
 * warning.
 */
package com.bytedance.tlog.interceptor

import com.bytedance.article.common.monitor.TLog
import com.ss.android.agilelogger.utils.StackTraceUtils

object LogCheckerInterceptor : ILogInterceptor {

    var TAG = "TLog:LogCheckerInterceptor"
        private set

    override fun onLogCall(level: Int, tag: String, msg: String?, obj: Any?) {
        if (obj == null) {
            LogChecker.checkLog(level, tag, msg ?: "")
        } else if (obj is Throwable) {
            // The stack trace is used only when msg is null; a non-null msg is checked alone and
            // the throwable is ignored.
            LogChecker.checkLog(level, tag, msg ?: ("" + StackTraceUtils.getStackTraceString(obj)))
        } else {
            TLog.w(TAG, "[onLogCall] can not handle this type : " + obj.javaClass.simpleName)
        }
    }

    /**
     * The interceptor reports itself enabled only while LogChecker.checkSwitch is on.
     */
    override fun enable(): Boolean {
        return LogChecker.checkSwitch
    }

}

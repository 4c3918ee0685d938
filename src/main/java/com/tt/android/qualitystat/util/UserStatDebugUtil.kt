/*
 * In debug mode, logs which library method was called and from which outside caller, by walking
 * the current stack trace. It finds its own frame and steps past it. It then advances to the first
 * frame outside the com.tt.android.qualitystat package. That frame is the caller, and the frame
 * just before it is the library entry point. Any exception while walking the stack, such as
 * running past its end, is caught and logged as an error.
 */
package com.tt.android.qualitystat.util

import com.tt.android.qualitystat.UserStat
import com.tt.android.qualitystat.base.QualityStatLog

internal object UserStatDebugUtil {
    fun printCallLog(extra: Any? = null) {
        if (UserStat.DEBUG) {
            try {
                val e = Exception()
                ((e.stackTrace.indexOfFirst { it.className.contains("UserStatDebugUtil") } + 1).let {
                    var initialIndex = it
                    // Skip frames that belong to the library itself to find the external caller
                    do {
                        initialIndex++
                    } while (e.stackTrace[initialIndex].className.contains("com.tt.android.qualitystat"))
                    (initialIndex - 1).let { nowIndex -> Pair(e.stackTrace[initialIndex], e.stackTrace[nowIndex]) }
                }).let {
                    val initStackTrace = it.first
                    val nowStackTrace = it.second
                    // The log tag is the library frame's file name without its extension, so
                    // UserStat.kt becomes UserStat.
                    val className = nowStackTrace?.fileName?.substringBeforeLast(".") ?: ""
                    val initClassName = initStackTrace.className.substringAfterLast(".")
                    val initMethodName = initStackTrace.methodName
                    val initLine = initStackTrace.lineNumber
                    val initStr = "$initClassName::$initMethodName($initLine)"
                    val nowClassName = nowStackTrace.className.substringAfterLast(".")
                    val nowMethodName = nowStackTrace.methodName
                    val nowLine = nowStackTrace.lineNumber
                    val nowStr = "$nowClassName::$nowMethodName($nowLine)"
                    QualityStatLog.d(className, "call [$nowStr] from [$initStr] , info: $extra")
                }
            } catch (e: Exception) {
                QualityStatLog.e(e.toString())
            }
        }
    }
}

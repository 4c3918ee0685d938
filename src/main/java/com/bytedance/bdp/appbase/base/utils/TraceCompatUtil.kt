/*
 * The beginSection and endSection bodies are empty, so calling them records nothing; a private
 * helper builds a class-method label for a caller.
 */
package com.bytedance.bdp.appbase.base.utils

object TraceCompatUtil {

    private const val TAG = "TraceCompatUtil"

    fun beginSection(tag: String) {
    }

    fun endSection() {
    }

    fun beginSection() {
    }

    private fun getTagName(): String {
        var infoStr:String = "TraceCompatUtil_trace"
        // Frame 2 is read as the caller; if the stack is shorter, the default label is kept.
        Thread.currentThread().stackTrace.getOrNull(2)?.run {
            infoStr = "$className-$methodName"
        }
        return infoStr
    }
}

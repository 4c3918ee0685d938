/*
 * Formats and splits log text for UnisusLogger's path when no logger service is registered.
 * createLog prefixes the messages with the file name, process id and method:line of one stack
 * frame. splitLog cuts long strings into chunks of at most 3800 source characters and marks chunk
 * boundaries with a shared tag, so the pieces can be matched up again.
 */
package com.bytedance.unisus.uniservice.logger

import android.os.Process

object LoggerUtil {

    private var LOG_SPLIT_LENGTH = 3800
    private var UNKNOWN = "unknown"
    private var BLANK_TAG = ' '
    private var S_LEFT_TAG = '('
    private var S_RIGHT_TAG = ')'
    private var M_LEFT_TAG = '['
    private var M_RIGHT_TAG = ']'
    private var TWO_POINT_TAG = ':'
    /**
     * Lazy so the process id is read once and then reused for every log line.
     */
    private val processIdLazy = lazy { Process.myPid() }

    fun createLog(vararg messages: Any?): String {
        val sb = StringBuilder()
        var methodName = UNKNOWN
        var lineNumber = -1
        var fileName = ""

        Throwable().stackTrace.let {
            // The frame at depth 3 is used as the log site; with 3 or fewer frames the defaults
            // unknown, -1 and an empty file name remain.
            if (it.size > 3) it[3] else null
        }?.run {
            methodName = this.methodName
            lineNumber = this.lineNumber
            fileName = this.fileName
        }

        sb.apply {
            //文件名
            append(fileName)
            append(BLANK_TAG)
            // 进程ID
            append(S_LEFT_TAG)
            append(getProcessId())
            append(S_RIGHT_TAG)
            append(BLANK_TAG)
            //方法名及行号
            append(M_LEFT_TAG)
            append(methodName)
            append(TWO_POINT_TAG)
            append(lineNumber)
            append(M_RIGHT_TAG)

            messages.forEach {
                append(BLANK_TAG)
                append(it)
            }
        }

        return sb.toString()
    }

    public fun splitLog(log: String, func: (String) -> Unit) {
        val length = log.length

        // A log of exactly 3800 characters is passed through whole, with no marker.
        if (length <= LOG_SPLIT_LENGTH) {
            func(log)
        } else {
            // The marker comes from the clock, so every chunk of one log shares it while different
            // long logs likely get different ones.
            val continueStr = "<continue_${System.nanoTime() / 100 % 100000}>"

            // Capacity fits one chunk plus a marker on each side, so the builder is reused without
            // growing.
            val sb = StringBuilder(continueStr.length * 2 + LOG_SPLIT_LENGTH)
            val splitedLogs = ArrayList<String>(length / LOG_SPLIT_LENGTH + 1)

            var i = 0
            // Example with length 8000: i=0 gives chars 0..3800 plus marker, i=3800 gives marker,
            // 3800..7600, marker, and i=7600 gives marker plus 7600..8000, so every chunk but the
            // first starts with the marker and every one but the last ends with it.
            while (i < length) {
                sb.setLength(0)

                if (i > 0) {
                    sb.append(continueStr)
                }

                // When i + 3800 equals length exactly, this is still the last chunk and gets no
                // trailing marker.
                if (i + LOG_SPLIT_LENGTH >= length) {
                    sb.append(log, i, length)
                } else {
                    sb.append(log, i, i + LOG_SPLIT_LENGTH)
                    sb.append(continueStr)
                }

                splitedLogs.add(sb.toString())
                i += LOG_SPLIT_LENGTH
            }

            // All chunks are built before func is called, and they are emitted in order.
            for (splitedLog in splitedLogs) {
                func(splitedLog)
            }
        }
    }

    private fun getProcessId(): Int {
        return processIdLazy.value
    }
}

/*
 * Records the timing of startup init tasks into a TraceRecord. startTrace fixes the base time and
 * creates the record, so it must run before any span call, because trace is lateinit. startSpan
 * stores each named span's start time and thread name in both a map and trace.entries. endSpan
 * sets that entry's end time, and endTrace sets the record's end. Log strings are still built for
 * each event, but log discards them.
 */
package com.bytedance.ad.debug.initline

import com.bytedance.services.apm.api.ILaunchTrace
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class InitTaskLaunchTraceImpl : ILaunchTrace {
    private var startTime: Long = 0
    lateinit var trace: TraceRecord

    /**
     * Keyed by span name, so starting a name twice overwrites the earlier start time.
     */
    private var spanStartTimeMap: HashMap<String, Long> = HashMap();

    /**
     * Left-aligns and pads a task name to 40 characters so the logged columns line up.
     */
    private val taskStrFormat = "%-40s"

    override fun startTrace() {
        startTime = System.currentTimeMillis();
        log("startTrace " + startTime + " " + getFormatTime(startTime))
        trace = TraceRecord().apply { this.startTime = this@InitTaskLaunchTraceImpl.startTime }
    }

    override fun startSpan(tag: String?, spanName: String?) {
        // A null span name records nothing, so its later endSpan finds no entry.
        spanName ?: return
        val currentTimeMillis = System.currentTimeMillis();
        spanStartTimeMap[spanName] = currentTimeMillis

        log("开始：" + formatTaskName(spanName))
        trace.entries[spanName] = TraceEntry().apply {
            startTime = currentTimeMillis
            name = Thread.currentThread().name
        }
    }

    override fun endSpan(tag: String?, spanName: String?) {
        val currentTimeMillis = System.currentTimeMillis();
        // The duration falls back to 0 when no start is known, and the cumulative time counts from
        // startTrace.
        log("结束：" + formatTaskName(spanName) + " \t " + "耗时：" + (currentTimeMillis - (spanStartTimeMap[spanName]
            ?: currentTimeMillis)) + " ms" + "\t   累计：" + (currentTimeMillis - startTime) + " ms \t " + Thread.currentThread().name)
        trace.entries[spanName]?.apply {
            endTime = currentTimeMillis
        }
    }

    override fun endTrace(agrsCount: Int, type: String?, extra: Long) {
        val currentTimeMillis = System.currentTimeMillis();
        log("endTrace" + " \t " + "总耗时：" + (currentTimeMillis - startTime) + " ms")
        trace.endTime = currentTimeMillis
    }

    /**
     * The record is left as it is; nothing is cleared.
     */
    override fun cancelTrace() {
        log("cancelTrace")
    }

    // Logging is disabled.
    private fun log(msg: String) {
    }

    private fun formatTaskName(msg: String?): String {
        if (msg == null) {
            return "null"
        }
        // Example: "init" becomes "init" followed by 36 spaces, while names longer than 40 are not
        // cut.
        return String.format(taskStrFormat, msg)
    }

    private fun getFormatTime(time: Long): String {
        // A new formatter is made on each call, using the default locale and the local time zone.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
        val date = Date(time)
        return simpleDateFormat.format(date)
    }

    companion object {
        const val TRACE_TAG = "InitTaskLaunch"
    }
}

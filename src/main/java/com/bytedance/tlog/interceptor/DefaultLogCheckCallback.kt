/*
 * Writes each check result to TLog as a warning or info line and forwards the speed, key-level
 * tag, statement and oversized-statement results to TLogMonitor. A call counter and the last
 * notification time together throttle how often results are notified.
 */
package com.bytedance.tlog.interceptor

import com.bytedance.article.common.monitor.TLog
import com.bytedance.article.common.monitor.TLogMonitor
import java.util.concurrent.atomic.AtomicInteger

/**
 * 默认的日志检查回调
 *  输出到 TLog，并上报部分统计结果
 */
class DefaultLogCheckCallback(val mTimeInterval: Int, val mLogCountInterval: Int) :
    ILogCheckCallback {

    private val TAG = "TLog:DefaultLogCheckCallback"

    private var lastReportTime = System.currentTimeMillis()
    private val logCounter = AtomicInteger(0)

    override fun shouldNotifyLogStatResult(): Boolean {
        // Every call counts, even one that returns false, because getAndIncrement runs before the
        // short-circuiting time check. With mLogCountInterval 100 and mTimeInterval 60, a call
        // that reads count 101 passes only after 61 whole seconds, since integer division turns
        // 60999 ms into 60.
        return logCounter.getAndIncrement() > mLogCountInterval
                && (System.currentTimeMillis() - lastReportTime) / 1000 > mTimeInterval
    }

    override fun beforeNotify() {
        // Resets the count gate; afterNotify resets the time gate, so both must be met anew.
        logCounter.set(0)
    }

    override fun afterNotify() {
        lastReportTime = System.currentTimeMillis()
    }

    override fun onGetCurrentLogSpeed(
        avgSpeed: Pair<Float, Int>,
        currentSpeed: Int,
        maxSpeed: Int,
        statResult: List<Triple<String, Int, Int>>
    ) {
        // The average uses float division, so a zero-second span prints Infinity or NaN instead of
        // throwing.
        TLog.w(
            TAG,
            "[printCheckInfo] 该时间段[${avgSpeed.first}s]日志总数：${avgSpeed.second}条, 平均${avgSpeed.second.toFloat() / avgSpeed.first} 条/s, 当前 $currentSpeed 条/s, 峰值 $maxSpeed 条/s"
        )
        TLog.w(
            TAG,
            " 峰值时高频Log调用(调用语句，调用次数，msg平均长度) : $statResult"
        )
        TLogMonitor.onEventReportSpeedHFStmt(maxSpeed, statResult)
    }

    override fun onGetLogLevelStatResult(statResult: Map<Int, Int>) {
        TLog.i(
            TAG,
            "[printCheckInfo] 各级别日志调用分布 : $statResult ,sum= ${statResult.values.sum()}  "
        )
    }

    override fun onGetKeyLevelHfLogTag(statResult: List<Triple<String, Int, Int>>) {
        TLog.i(
            TAG,
            "[printCheckInfo] 高频TAG(重点级别)（TAG，出现次数，msg平均长度）: $statResult"
        )
        // true marks key-level tags; onGetHfLogStmt reports with false.
        TLogMonitor.onEventReportHFStmt(statResult, true)
    }

    override fun onGetHfLogTag(statResult: List<Triple<String, Int, Int>>) {
        TLog.i(
            TAG,
            "[printCheckInfo] 高频TAG（TAG，出现次数，msg平均长度）: $statResult"
        )
    }

    override fun onGetHfLogStmt(statResult: List<Triple<String, Int, Int>>) {
        TLog.i(
            TAG,
            "[printCheckInfo] 高频Log调用（调用语句，调用次数，msg平均长度）: $statResult"
        )
        TLogMonitor.onEventReportHFStmt(statResult, false)
    }

    override fun onGetLargeSizeLogStmt(statResult: List<Triple<String, Int, Int>>) {
        TLog.i(
            TAG,
            "[printCheckInfo] 超长日志（调用语句，调用次数，msg平均长度）: $statResult"
        )
        TLogMonitor.onEventReportLargeStmt(statResult)
    }


}

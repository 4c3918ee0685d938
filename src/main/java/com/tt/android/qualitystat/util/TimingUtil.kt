/*
 * Logs elapsed times in milliseconds. countTimeCost times a single block. start and step share one
 * running session kept in this object's fields, so start must be called first, and overlapping
 * sessions overwrite each other.
 */
package com.tt.android.qualitystat.util

import com.tt.android.qualitystat.base.QualityStatLog

/**
 * 计时统计工具
 */
object TimingUtil {

    private var totalCost: Float = 0f
    private var tag: String = ""
    private var startTime: Long = 0L
    private var stepTime: Long = 0L

    inline fun countTimeCost(methodName: String = "", command: () -> Unit) {
        val startTime = System.nanoTime()
        command()
        val endTime = System.nanoTime()
        // Nanoseconds divided by 1000000 give milliseconds, so 2500000 ns logs as 2.50 ms.
        val costMs = (endTime - startTime) / 1000000f
        QualityStatLog.w("${methodName}方法运行耗时 %.2f ms".format(costMs))
    }

    private fun getNanoTime(): Long {
        return System.nanoTime()
    }

    fun start(logTag: String) {
        tag = logTag
        totalCost = 0f
        QualityStatLog.w("[$logTag]开始计时".format())
        startTime = getNanoTime()
        stepTime = getNanoTime()
    }

    fun step(logTag: Any = "") {
        // cost counts from the previous step, while stepCost counts from start. totalCost sums the
        // step costs and can differ slightly from stepCost because the clock is read separately
        // each time.
        val cost = (getNanoTime() - stepTime) / 1000000f
        val stepCost = (getNanoTime() - startTime) / 1000000f
        totalCost += cost
        QualityStatLog.w("[$tag - $logTag]单步耗时 %.2f ms, 总耗时 %.2f ms, 系统耗时 %.2f ms".format(cost, totalCost, stepCost))
        stepTime = getNanoTime()
    }

}

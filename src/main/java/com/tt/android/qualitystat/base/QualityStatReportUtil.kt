/*
 * Builds JSON payloads for error, timing and abnormal-event reports and passes each as a
 * ReportEvent to QualityReportWrapper.reportOrCacheMonitorEvent. Error and timing reports first
 * call reportMonitorSwitchIfNeed, which sends a snapshot of ReportConfig switch flags at most once
 * per local calendar day unless forced. That gate combines an in-memory next-check timestamp with
 * a last-report time that is cached in memory and persisted through QualityStatLocalData when an
 * app context exists. Abnormal-event reports skip the switch check entirely.
 */
package com.tt.android.qualitystat.base

import com.tt.android.qualitystat.config.QualityStatLocalData
import com.tt.android.qualitystat.config.ReportConfig

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.math.min

import org.json.JSONObject

object QualityStatReportUtil {
    /**
     * Null until the first read or write, and never reset afterwards, so persisted storage is read
     * at most once per process.
     */
    private var lastReportSwitchDateTemp: Long? = null//简单减少IO用。
    private val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    /**
     * Set at class load, so the first enabled check made later than that passes the time gate and
     * compares dates.
     */
    private var nextReportSwitchTS: Long = System.currentTimeMillis()

    private const val INTERVAL_4_HOUR = 1000 * 60 * 60 * 4

    private const val FIELD_PROCESS = "error_process"
    private const val FIELD_ERROR_TYPE = "reason"

    private const val FIELD_MAIN_SCENE = "scene"
    const val FIELD_SUB_SCENE = "sub_scene"
    const val FIELD_START_TYPE = "start_type"
    const val FIELD_END_TYPE = "end_type"
    const val FIELD_FOREGROUND_COST = "foreground_cost"
    private const val FIELD_TOTAL_COST = "total_cost"
    const val FIELD_EXTRA = "extra"

    const val SERVICE_NAME_ERROR = "user_perceptible_error"
    const val SERVICE_NAME_TIME_COST = "user_perceptible_time"
    const val SERVICE_NAME_SWITCH = "user_perceptible_switch"
    const val SERVICE_NAME_ABNORMAL_TIME_EVENT = "user_perceptible_abnormal_time_event"

    internal fun reportError(mainScene: String, subScene: String, process: String, errorType: String, extra: JSONObject?) {
        QualityStatLog.i("** reportError", "mainScene=$mainScene, subScene=$subScene, process=$process, errorType=$errorType, extra=$extra")
        val content = JSONObject()
        content.put(FIELD_MAIN_SCENE, mainScene)
        content.put(FIELD_SUB_SCENE, subScene)
        content.put(FIELD_PROCESS, process)
        content.put(FIELD_ERROR_TYPE, errorType)
        reportMonitorSwitchIfNeed()
        QualityReportWrapper.reportOrCacheMonitorEvent(ReportEvent(SERVICE_NAME_ERROR, content, null, extra))
    }

    internal fun reportTimeCost(mainScene: String, subScene: String, foregroundCost: Int, startEvent: String, endEvent: String, extra: JSONObject?) {
        QualityStatLog.i("** reportTimeCost", "scene=$subScene, foregroundCost=$foregroundCost, startEvent=$startEvent, endEvent=$endEvent,  extra=$extra\n")
        val content = JSONObject()
        content.put(FIELD_MAIN_SCENE, mainScene)
        content.put(FIELD_SUB_SCENE, subScene)
        content.put(FIELD_START_TYPE, startEvent)
        content.put(FIELD_END_TYPE, endEvent)

        val card = JSONObject()
        card.put(FIELD_FOREGROUND_COST, foregroundCost)
        // total_cost is written as a fixed 0; only the foreground cost is supplied by callers.
        card.put(FIELD_TOTAL_COST, 0)
        reportMonitorSwitchIfNeed()
        QualityReportWrapper.reportOrCacheMonitorEvent(ReportEvent(SERVICE_NAME_TIME_COST, content, card, extra))
    }

    internal fun reportAbnormalEvent(mainScene: String, subScene: String, eventType: String, eventStatus: String, extra: JSONObject?) {
        QualityStatLog.i("** reportAbnormalEvent", "scene=$subScene, eventType=$eventType, eventStatus=$eventStatus,  extra=$extra")
        val content = JSONObject()
        content.put(FIELD_MAIN_SCENE, mainScene)
        content.put(FIELD_SUB_SCENE, subScene)
        content.put("event_type", eventType)
        content.put("event_status", eventStatus)

        // Unlike reportError and reportTimeCost, this path does not trigger the daily switch
        // report.
        QualityReportWrapper.reportOrCacheMonitorEvent(ReportEvent(SERVICE_NAME_ABNORMAL_TIME_EVENT, content, null, extra))
    }

    private fun getLastReportSwitchDate(): Long {
        return if (lastReportSwitchDateTemp != null) {
            lastReportSwitchDateTemp!!
        } else {
            // Without an app context, storage is not read and the current time is cached instead,
            // which makes today's date match and suppresses the switch report until the date
            // changes.
            val lastReportSwitchData = if (AppContextHolder.context != null) {
                QualityStatLocalData.lastReportSwitchDate
            } else {
                System.currentTimeMillis()
            }
            lastReportSwitchDateTemp = lastReportSwitchData
            lastReportSwitchData
        }
    }

    /**
     * The cache is always updated, but the value is persisted only when an app context is
     * available.
     */
    private fun setLastReportSwitchDate(last: Long) {
        lastReportSwitchDateTemp = last
        if (AppContextHolder.context != null) {
            QualityStatLocalData.lastReportSwitchDate = last
        }
    }

    //下一天的零点
    private val nextDayTS: Long
        get() {
            // Midnight at the start of the next day in the device's default time zone.
            val c = Calendar.getInstance()
            c.add(Calendar.DAY_OF_YEAR, 1)
            c.set(Calendar.HOUR_OF_DAY, 0)
            c.set(Calendar.SECOND, 0)
            c.set(Calendar.MINUTE, 0)
            c.set(Calendar.MILLISECOND, 0)
            return c.timeInMillis
        }

    /**
     * A forced call ignores the enable flag and both gates, sends with forceReport set, and
     * records now as the last report time.
     */
    internal fun reportMonitorSwitchIfNeed(forceReport: Boolean = false) {
        if (forceReport) {
            reportMonitorSwitch(true)
            setLastReportSwitchDate(System.currentTimeMillis())
            return
        }
        // The time gate only limits how often dates are compared; the date check below decides
        // whether to send.
        if (ReportConfig.statConfig.enable && System.currentTimeMillis() > nextReportSwitchTS) {
            // At 22:00, now plus four hours is 02:00, but next midnight is 00:00, so the next
            // check lands at the day boundary; at 09:00 it lands at 13:00.
            nextReportSwitchTS = min(System.currentTimeMillis() + INTERVAL_4_HOUR, nextDayTS)
            val last = getLastReportSwitchDate()
            val current = System.currentTimeMillis()
            QualityStatLog.i("reportMonitorSwitchIfNeed, last=$last, current=$current, nextReportSwitchTS=$nextReportSwitchTS")
            // Calendar dates are compared, not elapsed time: a last report at 23:50 and a current
            // time of 00:10 the next day differ, so it reports after twenty minutes.
            if (sdf.format(Date(current)) != sdf.format(Date(last))) {
                reportMonitorSwitch()
                setLastReportSwitchDate(current)
            } else {
                QualityStatLog.i("reportMonitorSwitchIfNeed, 本次不再上报，因为今日已经上报过数据了。 ")
            }
        }
    }

    /**
     * Records both the raw statConfig flags and ReportConfig's computed switches; the service-name
     * keys and the main_ keys carry the same computed values.
     */
    private fun reportMonitorSwitch(forceReport: Boolean = false) {
        val content = JSONObject().apply {
            put(SERVICE_NAME_ERROR, ReportConfig.errorStatSwitch())
            put(SERVICE_NAME_TIME_COST, ReportConfig.timingStatSwitch())
            put("setting_enable", ReportConfig.statConfig.enable)
            put("setting_errorStatEnable", ReportConfig.statConfig.errorStatEnable)
            put("setting_timingStatEnable", ReportConfig.statConfig.timingStatEnable)
            put("main_errorStatEnable", ReportConfig.errorStatSwitch())
            put("main_timingStatEnable", ReportConfig.timingStatSwitch())
        }
        QualityStatLog.i("** reportMonitorSwitch", " content = $content")
        QualityReportWrapper.reportOrCacheMonitorEvent(ReportEvent(SERVICE_NAME_SWITCH, content, null, null, forceReport))
    }


}

/*
 * Routes quality-stat events from callers to the reporting backends. Events that arrive before
 * UserStat.hasInit is set are buffered in a bounded copy-on-write list. flushCachedEvent replays
 * them once init is done, and after that each event goes straight to doReportByConfig.
 * doReportByConfig chooses a switch and a sub-scene blacklist by service name, drops blocked
 * events, and forwards the rest to Slardar and/or TEA as ReportConfig says. Both senders merge
 * UserStat common params with the event's fields through JSONBuilder and pass the result to
 * UserStat.reportDelegate, or to a default delegate when none is set.
 */
package com.tt.android.qualitystat.base

import com.bytedance.framwork.core.monitor.MonitorUtils
import com.ss.android.common.lib.AppLogNewUtils
import com.tt.android.qualitystat.UserStat
import com.tt.android.qualitystat.config.ReportConfig
import com.tt.android.qualitystat.interceptor.IReportDelegate
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/**
 * 串联：
 * 1. 对外的调用口子
 * 2. 真正执行上报的口子
 */
object QualityReportWrapper {

    /**
     * Caps the pre-init buffer: once 100 events are held, each later event is logged and discarded
     * while the older ones stay.
     */
    private const val MAX_CACHE_EVENT_SIZE = 100

    // SDK 初始化前的事件先缓存，初始化后再统一上报
    private val mCachedMonitorEvent = CopyOnWriteArrayList<ReportEvent>()

    /**
     * Built lazily, so the default delegate is only created the first time a report runs without a
     * custom UserStat.reportDelegate.
     */
    private val defaultReportDelegate: IReportDelegate by lazy {
        object : IReportDelegate {
            override fun onReportToMonitor(
                serviceName: String,
                category: JSONObject?,
                metric: JSONObject?,
                extra: JSONObject?
            ) {
                QualityStatLog.i("*** DefaultSlardarReportAgent, serviceName=$serviceName, category=$category, metric=$metric, extra=$extra")
                MonitorUtils.monitorEvent(serviceName, category, metric, extra)
            }

            override fun onReportToTEA(serviceName: String, jsonObject: JSONObject) {
                QualityStatLog.i("*** DefaultTEAReportAgent, serviceName=$serviceName, content=$jsonObject")
                AppLogNewUtils.onEventV3(serviceName, jsonObject)
            }
        }
    }

    /**
     * A getter, not a stored value, so it is re-read on every report and a delegate set on
     * UserStat later takes effect for subsequent events.
     */
    private val delegate get() = UserStat.reportDelegate ?: defaultReportDelegate

    internal fun reportOrCacheMonitorEvent(event: ReportEvent) {
        if (UserStat.hasInit.get()) {
            doReportByConfig(event)
        } else {
            if (mCachedMonitorEvent.size < MAX_CACHE_EVENT_SIZE) {
                mCachedMonitorEvent.add(event)
                QualityStatLog.i("** reportOrCacheMonitorEvent,add to cache list,  current cache size = ${mCachedMonitorEvent.size}")
            } else {
                QualityStatLog.e("** reportOrCacheMonitorEvent, cached event size is more than 100 , do not cache!")
            }
        }
    }

    private fun doReportByConfig(event: ReportEvent) {
        // An unknown service name leaves this false, so such an event is only sent when it has
        // forceReport set.
        var enabled = false
        when (event.serviceName) {
            "user_perceptible_abnormal_time_event",
            "user_perceptible_time" -> {
                enabled = ReportConfig.timingStatSwitch()
            }
            "user_perceptible_error" -> {
                enabled = ReportConfig.errorStatSwitch()
            }
            "user_perceptible_switch" -> {
                enabled = ReportConfig.statConfig.enable
            }
            else -> {
                QualityStatLog.e("*** doReportByConfig,UNKNOW service name: ${event.serviceName}")
            }
        }

        val subScene = event.category?.optString("sub_scene")

        // Only the timing and error services have blacklists; "user_perceptible_switch" and
        // unknown names are never blacklisted.
        val isSubSceneInBlackList = when (event.serviceName) {
            "user_perceptible_abnormal_time_event",
            "user_perceptible_time" -> {
                ReportConfig.statConfig.timingStatBlackList.contains(subScene)
            }
            "user_perceptible_error" -> {
                ReportConfig.statConfig.errorStatBlackList.contains(subScene)
            }
            else -> {
                false
            }
        }

        // The blacklist is checked before the switch, so a blacklisted sub-scene is dropped even
        // when forceReport is true.
        if (isSubSceneInBlackList) {
            QualityStatLog.w(
                "*** doReportByConfig,subScene ($subScene) " +
                        "is in BlackList for ${event.serviceName} !  " +
                        "drop this event: $event \n"
            )
        } else {
            if (!enabled && !event.forceReport) {
                QualityStatLog.e(
                    "*** doReportByConfig,switch (${event.serviceName}) off !  " +
                            "drop this event: $event \n"
                )
            } else {
                // The two targets are independent: with both flags on, the event goes to both, and
                // with neither on it is dropped without a log.
                if (ReportConfig.statConfig.sendToSlardar) {
                    doReportToSlardar(event)
                }
                if (ReportConfig.statConfig.sendToTea) {
                    doReportToTEA(event)
                }
            }
        }
    }

    internal fun flushCachedEvent() {
        if (UserStat.hasInit.get()) {
            QualityStatLog.i("** flushCachedEvent, cached event size = ${mCachedMonitorEvent.size}")
            // Replays buffered events through the same switch and blacklist rules, judged by the
            // config as it stands now rather than when the events were cached.
            for (eventWrapper in mCachedMonitorEvent) {
                doReportByConfig(eventWrapper)
            }
            mCachedMonitorEvent.clear()
        } else {
            QualityStatLog.e("** flushCachedEvent fail, SDK has not init ! (Should NEVER reach here!)")
        }
    }

    //在这里统一处理slardar传参
    private fun doReportToSlardar(event: ReportEvent) {
        // Category is built from common params, then the event's own category, then the user and
        // session flags, in that order.
        val category: JSONObject = JSONBuilder()
            .add(UserStat.commonCategoryParams)
            .add(event.category)
            .add(UserStat.userFlag)
            .add(UserStat.sessionFlag)
            .build()

        val metric: JSONObject = JSONBuilder()
            .add(UserStat.commonMetricParams)
            .add(event.metric)
            .build()

        val extra: JSONObject = JSONBuilder()
            .add(UserStat.commonExtraParams)
            .add(event.extra)
            .build()

        delegate.onReportToMonitor(
            event.serviceName,
            category,
            metric,
            extra
        )
    }

    //在这里统一处理tea传参
    private fun doReportToTEA(event: ReportEvent) {
        // TEA receives one flat object merging every common group with the event's category and
        // metric, while the event's extra is stored as a single string under the "extra" key.
        val jsonObject = JSONBuilder()
            .add(UserStat.commonCategoryParams)
            .add(UserStat.commonMetricParams)
            .add(UserStat.commonExtraParams)
            .add(event.category)
            .add(event.metric)
            .add(UserStat.userFlag)
            .add(UserStat.sessionFlag)
            .addOrOverwrite(
                "extra",
                event.extra.toString()
            ).build()
        delegate.onReportToTEA(event.serviceName, jsonObject)
    }

    /**
     * Public path that skips the buffer, switches, blacklists and common params, handing the raw
     * arguments straight to the delegate even before init.
     */
    fun doReportToSlardar(serviceName: String, category: JSONObject?, metric: JSONObject?, extra: JSONObject?) {
        delegate.onReportToMonitor(serviceName, category, metric, extra)
    }

}

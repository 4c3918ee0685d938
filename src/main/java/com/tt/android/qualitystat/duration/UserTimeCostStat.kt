/*
 * Filters and reports a foreground duration for a scene. A cost inside the configured min..max
 * range is reported as a time cost and then handed to each registered time-cost interceptor. A
 * shorter non-negative cost is only logged. Any other cost, negative or above the maximum, is
 * reported as an abnormal event that carries the cost and both event-type names.
 */
package com.tt.android.qualitystat.duration

import com.tt.android.qualitystat.UserStat
import com.tt.android.qualitystat.base.JSONBuilder
import com.tt.android.qualitystat.base.QualityStatLog
import com.tt.android.qualitystat.base.QualityStatReportUtil
import com.tt.android.qualitystat.config.ReportConfig
import com.tt.android.qualitystat.constants.IUserScene
import com.tt.android.qualitystat.interceptor.ITimeCostInterceptor
import org.json.JSONObject

object UserTimeCostStat {

    /**
     * The start and end events contribute only their names to the reports, and extra may be null.
     */
    internal fun reportTimeCost(
        scene: IUserScene,
        foregroundCost: Int,
        startEvent: TimeAxisManager.EventType = TimeAxisManager.EventType.START,
        endEvent: TimeAxisManager.EventType = TimeAxisManager.EventType.END,
        extra: JSONObject? = null
    ) {
        when {
            // Branch order matters here: a cost equal to minStatDuration matches this range first.
            // For example, with a minimum of 100, a cost of 100 is reported while 99 is only
            // logged.
            foregroundCost in ReportConfig.statConfig.minStatDuration..ReportConfig.statConfig.maxStatDuration -> {
                QualityStatReportUtil.reportTimeCost(
                    scene.mainScene, scene.scene, foregroundCost, startEvent.name, endEvent.name, extra
                )
                // Interceptors run only after the report call, and the ?. chain skips them when
                // nothing is registered under this key. Each entry is cast, so every entry under
                // the key must implement ITimeCostInterceptor.
                UserStat.interceptorMaps[ITimeCostInterceptor::class.java]?.map {
                    it as ITimeCostInterceptor
                }?.forEach {
                    it.onTimeCost(scene.mainScene, scene.scene, foregroundCost, extra)
                }
            }
            // The upper bound equal to the minimum never matches here, because the previous branch
            // has already taken it.
            foregroundCost in 0..ReportConfig.statConfig.minStatDuration -> {
                //时长太短，不上报
                QualityStatLog.w("do not report ,${scene.scene} foregroundCost($foregroundCost) < ${ReportConfig.statConfig.minStatDuration}")
            }
            else -> {
                // This is reached for negative costs or costs above maxStatDuration, e.g. -5, or
                // the maximum plus one.
                QualityStatReportUtil.reportAbnormalEvent(
                    scene.mainScene, scene.scene,
                    "TimeCost", "Used",
                    JSONBuilder().apply {
                        addOrOverwrite("foreground_cost", foregroundCost)
                        addOrOverwrite("start_type", startEvent.name)
                        addOrOverwrite("end_type", endEvent.name)
                        add(extra)

                    }.build()
                )
            }
        }


    }
}

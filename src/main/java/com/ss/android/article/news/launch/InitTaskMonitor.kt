/*
 * Records wall-clock timestamps at launch milestones as lifecycle code calls each setter, from
 * application attach through splash and main activity create/resume, first window focus and first
 * feed display. All timestamps live in mutable fields of this singleton and are later measured
 * against the attach-base time, so onAppAttachBase must run first for the offsets to mean
 * anything. When the feed first shows, onFeedFirstShown decides whether the launch counts as a
 * direct cold start. If it does, it posts a 100 ms delayed task that goes through
 * LaunchBoostExecutor, checks the cold-start flag again and reports every offset as one APM event.
 */
package com.ss.android.article.news.launch

import android.os.Handler
import android.os.Looper
import com.bytedance.common.utility.Logger
import com.bytedance.lego.init.InitScheduler
import com.bytedance.lego.init.monitor.InitMonitor
import com.bytedance.lego.init.util.InitContext
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.apm.api.IApmAgent
import com.ss.android.article.news.launch.boost.utils.LaunchBoostExecutor
import org.json.JSONObject

object InitTaskMonitor {

    private const val LOG_TAG = "#inittask"

    /**
     * Event name passed to IApmAgent.monitorEvent.
     */
    private const val MONITOR_INIT = "init_task_monitor"

    /**
     * Each milestone name is joined to the category value with "#" to form a key, e.g.
     * "AppOnCreateEnd#0".
     */
    private const val APP_ATTACH_BASE_END = "AppAttachBaseEnd"
    private const val APP_ONCREATE_START = "AppOnCreateStart"
    private const val APP_ONCREATE_END = "AppOnCreateEnd"

    private const val SPLASH_ONCREATE_START = "SplashOnCreateStart"
    private const val SPLASH_ONCREATE_END = "SplashOnCreateEnd"
    private const val SPLASH_ONRESUME_START = "SplashOnResumeStart"
    private const val SPLASH_ONRESUME_END = "SplashOnResumeEnd"

    private const val MAIN_ONCREATE_START = "MainOnCreateStart"
    private const val MAIN_ONCREATE_END = "MainOnCreateEnd"
    private const val MAIN_ONRESUME_START = "MainOnResumeStart"
    private const val MAIN_ONRESUME_END = "MainOnResumeEnd"

    private const val FIRST_WINDOW_FOCUS_CHANGED = "FirstWindowFocusChanged"
    private const val FEED_FIRST_SHOWN = "FeedFirstShown"

    /**
     * Every timestamp stays 0 until its setter runs. An unset milestone therefore gives a large
     * negative offset, which putSafely drops.
     */
    private var onAppAttachBaseTime: Long = 0

    private var onAppAttachBaseEndTime: Long = 0

    private var onAppOnCreateTime: Long = 0

    private var onAppOnCreateEndTime: Long = 0

    private var onSplashOnCreateTime: Long = 0

    private var onSplashOnCreateEndTime: Long = 0

    private var onSplashOnResumeTime: Long = 0

    private var onSplashOnResumeEndTime: Long = 0

    private var onMainOnCreateTime: Long = 0

    private var onMainOnCreateEndTime: Long = 0

    private var onMainOnResumeTime: Long = 0

    private var onMainOnResumeEndTime: Long = 0

    private var onWindowFocusChangedTime: Long = 0

    private var onFeedFirstShownTime: Long = 0

    /**
     * Each setter overwrites its field with the current time, so a repeated call keeps only the
     * latest time.
     */
    fun onAppAttachBase() {
        onAppAttachBaseTime = System.currentTimeMillis()
    }

    fun onAppAttachBaseEnd() {
        onAppAttachBaseEndTime = System.currentTimeMillis()
    }

    fun onAppOnCreate() {
        onAppOnCreateTime = System.currentTimeMillis()
    }

    fun onAppOnCreateEnd() {
        onAppOnCreateEndTime = System.currentTimeMillis()
    }

    fun onSplashOnCreate() {
        onSplashOnCreateTime = System.currentTimeMillis()
    }

    fun onSplashOnCreateEnd() {
        onSplashOnCreateEndTime = System.currentTimeMillis()
    }

    fun onSplashOnResume() {
        onSplashOnResumeTime = System.currentTimeMillis()
    }

    fun onSplashOnResumeEnd() {
        onSplashOnResumeEndTime = System.currentTimeMillis()
    }

    fun onMainOnCreate() {
        onMainOnCreateTime = System.currentTimeMillis()
    }

    fun onMainOnCreateEnd() {
        onMainOnCreateEndTime = System.currentTimeMillis()
    }

    fun onMainOnResume() {
        onMainOnResumeTime = System.currentTimeMillis()
    }

    fun onMainOnResumeEnd() {
        onMainOnResumeEndTime = System.currentTimeMillis()
    }

    fun onWindowFocusChanged() {
        onWindowFocusChangedTime = System.currentTimeMillis()
    }

    fun onFeedFirstShown() {
        onFeedFirstShownTime = System.currentTimeMillis()
        // The scheduler is told before the cold-start check, so this runs on every call whether or
        // not timing is reported.
        InitScheduler.onFeedShow()

        // For example, attach at 1000 and feed at 4500 gives 3500 ms. If attach was never
        // recorded, the value is about the whole epoch time and fails the 30000 limit below.
        val totalCost = (onFeedFirstShownTime - onAppAttachBaseTime)
        Logger.d(LOG_TAG, "totalcos: $totalCost ms.")

        // enableGlobal must be exactly Boolean true, so null or a string does not count. totalCost
        // must also be in 1..30000 ms.
        val isDirectColdStartUp =
            LaunchMonitor.isDirectAppColdStartUp() && InitContext.getCommonParams("enableGlobal") == true
                    && totalCost > 0 && totalCost <= 30000
        // InitMonitor gets the result whether or not the report is sent.
        InitMonitor.onFeedFirstShown(isDirectColdStartUp)
        if (isDirectColdStartUp) {
            asyncDelaySendStartUpTime()
        }
    }

    /**
     * Waits 100 ms on the main looper, then hands the work to LaunchBoostExecutor. The cold-start
     * flag is read again when the task runs, and nothing is sent if it is false by then.
     */
    private fun asyncDelaySendStartUpTime() {
        Handler(Looper.getMainLooper()).postDelayed({
            LaunchBoostExecutor.boost(Runnable {
                if (!LaunchMonitor.isDirectAppColdStartUp()) {
                    Logger.d(LOG_TAG, "isDirectAppColdStartUp false")
                    return@Runnable
                }
                monitorAllCosTime()
            })
        }, 100)
    }

    /**
     * Nothing is sent when no IApmAgent service is registered.
     */
    private fun monitorAllCosTime() {
        ServiceManager.getService(IApmAgent::class.java)?.let {
            // enableGlobal is read again here: the suffix is "0" when it is true and "1"
            // otherwise.
            val category = if (InitContext.getCommonParams("enableGlobal") == true) {
                Category.USE_INIT_SCHEDULER
            } else {
                Category.UNUSE_INIT_SCHEDULER
            }

            // Every value except the first is an offset from attach base. For example, main
            // onCreate at attach+2300 ms gives "MainOnCreateStart#0": 2300.
            val costs = JSONObject().apply {
                // This is the only duration between a milestone's own start and end; the rest are
                // offsets from attach base.
                putSafely(
                    this,
                    "${APP_ATTACH_BASE_END}#${category.value}",
                    onAppAttachBaseEndTime - onAppAttachBaseTime
                )

                putSafely(
                    this,
                    "${APP_ONCREATE_START}#${category.value}",
                    onAppOnCreateTime - onAppAttachBaseTime
                )
                putSafely(
                    this,
                    "${APP_ONCREATE_END}#${category.value}",
                    onAppOnCreateEndTime - onAppAttachBaseTime
                )

                putSafely(
                    this,
                    "${SPLASH_ONCREATE_START}#${category.value}",
                    onSplashOnCreateTime - onAppAttachBaseTime
                )
                putSafely(
                    this,
                    "${SPLASH_ONCREATE_END}#${category.value}",
                    onSplashOnCreateEndTime - onAppAttachBaseTime
                )
                putSafely(
                    this,
                    "${SPLASH_ONRESUME_START}#${category.value}",
                    onSplashOnResumeTime - onAppAttachBaseTime
                )
                putSafely(
                    this,
                    "${SPLASH_ONRESUME_END}#${category.value}",
                    onSplashOnResumeEndTime - onAppAttachBaseTime
                )

                putSafely(
                    this,
                    "${MAIN_ONCREATE_START}#${category.value}",
                    onMainOnCreateTime - onAppAttachBaseTime
                )
                putSafely(
                    this,
                    "${MAIN_ONCREATE_END}#${category.value}",
                    onMainOnCreateEndTime - onAppAttachBaseTime
                )
                putSafely(
                    this,
                    "${MAIN_ONRESUME_START}#${category.value}",
                    onMainOnResumeTime - onAppAttachBaseTime
                )
                putSafely(
                    this,
                    "${MAIN_ONRESUME_END}#${category.value}",
                    onMainOnResumeEndTime - onAppAttachBaseTime
                )

                putSafely(
                    this,
                    "${FIRST_WINDOW_FOCUS_CHANGED}#${category.value}",
                    onWindowFocusChangedTime - onAppAttachBaseTime
                )
                putSafely(
                    this,
                    "${FEED_FIRST_SHOWN}#${category.value}",
                    onFeedFirstShownTime - onAppAttachBaseTime
                )
            }
            Logger.d(LOG_TAG, "totalcos : ${(onFeedFirstShownTime - onAppAttachBaseTime)}")
            // The offsets go in the third argument; the other two objects are sent empty.
            it.monitorEvent(MONITOR_INIT, JSONObject(), costs, JSONObject())
        }
    }

    /**
     * Keeps only values in 0..20000 inclusive; others are silently left out. This limit is tighter
     * than the 30000 ms check, so a feed at 25000 ms passes that check but its own key is omitted.
     */
    private fun putSafely(jsonObject: JSONObject, name: String, value: Long) {
        if (value in 0..20000) {
            jsonObject.put(name, value)
        }
    }
}

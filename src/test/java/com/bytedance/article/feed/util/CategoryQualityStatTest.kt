/*
 * Runs the feed's category load helpers against the quality-stat SDK and captures what the SDK
 * hands to the monitor. setUp makes the SDK's single-thread executor run tasks inline, so reports
 * exist as soon as a helper returns. It also installs a delegate that records each monitor report
 * as its service name with its category and metric, and initialises the SDK with error and timing
 * stats on. Each test then filters the captured reports by service name: user_perceptible_time for
 * a timed load and user_perceptible_error for a load that ended in an error.
 */
package com.bytedance.article.feed.util

import com.tt.android.qualitystat.UserStat
import com.tt.android.qualitystat.config.ReportConfig
import com.tt.android.qualitystat.config.StatConfig
import com.tt.android.qualitystat.constants.SystemScene
import com.tt.android.qualitystat.duration.TimeAxisManager
import com.tt.android.qualitystat.interceptor.IReportDelegate
import com.tt.android.qualitystat.util.ThreadProxy
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executor

/**
 * The feed's load measuring: a category's load start and end become one time-cost report of its
 * scene, and an error that ends a load becomes an error report, through the quality-stat SDK as a
 * host that initialised it with its switches on gets them.
 */
@RunWith(RobolectricTestRunner::class)
class CategoryQualityStatTest {
    private val reports = mutableListOf<Pair<String, JSONObject>>()

    @Before
    fun setUp() {
        // Inline executor: without it, the reporting work would be handed to another thread and
        // the assertions right after each helper could run before it.
        ThreadProxy.singleThreadExecutor = Executor { it.run() }
        UserStat.reportDelegate = object : IReportDelegate {
            override fun onReportToMonitor(serviceName: String, category: JSONObject?, metric: JSONObject?, extra: JSONObject?) {
                reports.add(serviceName to JSONObject().put("category", category).put("metric", metric))
            }

            override fun onReportToTEA(serviceName: String, jsonObject: JSONObject) {}
        }
        UserStat.init(StatConfig(enable = true, errorStatEnable = true, timingStatEnable = true),
                RuntimeEnvironment.getApplication())
    }

    /**
     * Keeps the capture order, so index 0 is the first report of that service.
     */
    private fun reported(serviceName: String) = reports.filter { it.first == serviceName }.map { it.second }

    @Test
    fun loadStartAndEndReportTheLoadTimeOfTheCategoryScene() {
        CategoryQualityStatHelper.statLoadStart("__all__", "pull_refresh")
        // The sleep sets a floor on the measured load, so the cost must be at least 250 ms; the
        // 1000 ms ceiling leaves room for a slow machine.
        Thread.sleep(250)
        CategoryQualityStatHelper.statLoadEnd("__all__", "")

        val times = reported("user_perceptible_time")
        assertEquals(1, times.size)
        // The category __all__ is expected to report under scene MainChannel.Feed, as video is
        // under XiguaChannel.Feed and news_local under MainChannel.Local.
        assertEquals("MainChannel.Feed", times[0].getJSONObject("category").getString("sub_scene"))
        val cost = times[0].getJSONObject("metric").getInt("foreground_cost")
        assertTrue("cost $cost", cost in 250..1000)
    }

    @Test
    fun loadEndedByANetworkErrorReportsTheError() {
        CategoryQualityStatHelper.statLoadStart("video", "pull_refresh")
        // With the second argument true, the test expects the error report to give the reason
        // Network.
        CategoryQualityStatHelper.statEndWithError("video", true, "load_more_error")

        val errors = reported("user_perceptible_error")
        assertEquals(1, errors.size)
        val category = errors[0].getJSONObject("category")
        assertEquals("XiguaChannel.Feed", category.getString("sub_scene"))
        assertEquals("Network", category.getString("reason"))
    }

    @Test
    fun aLoadRunningWhileOldRecordsExpireIsStillTimed() {
        // A 1000 ms flushDuration lets records expire within the test; the finally block restores
        // the config that setUp used.
        ReportConfig.init(StatConfig(enable = true, errorStatEnable = true, timingStatEnable = true, flushDuration = 1000L))
        try {
            // Clears earlier events, so that expiry works on this test's records alone.
            TimeAxisManager.clearAllEvent()
            UserStat.onSceneVisible()
            // Waits past the 1000 ms flush duration, so the scene record is older than it when the
            // load starts.
            Thread.sleep(1200)
            CategoryQualityStatHelper.statLoadStart("news_local", "pull_refresh")
            // An App-scene event start and end in the middle of the load: the pause and continue
            // that the SDK's time axis must account for.
            UserStat.onEventStart(SystemScene.App)
            // The app's pause and continue fall in different milliseconds, so the load's time
            // after the continue is counted.
            Thread.sleep(5)
            UserStat.onEventEnd(SystemScene.App)
            // The rest of the load after the continue, which must still yield the single time
            // report checked below.
            Thread.sleep(150)
            CategoryQualityStatHelper.statLoadEnd("news_local", "")

            val times = reported("user_perceptible_time")
            assertEquals(1, times.size)
            assertEquals("MainChannel.Local", times[0].getJSONObject("category").getString("sub_scene"))
        } finally {
            ReportConfig.init(StatConfig(enable = true, errorStatEnable = true, timingStatEnable = true))
        }
    }
}

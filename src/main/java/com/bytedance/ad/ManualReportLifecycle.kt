/*
 * Counts activity resumes across the app and, on a fixed cadence, calls c.a with the app id and
 * passes the instruction constant to a non-null result; exceptions are logged rather than thrown
 * into lifecycle dispatch.
 */
package com.bytedance.ad

import android.app.Activity
import com.bytedance.ad.activity.ActivityLifecycleAdapter
import com.bytedance.ad.utils.LogUtils
import com.bytedance.mobsec.metasec.ml.c
import com.bytedance.mpaas.app.AppInfo

class ManualReportLifecycle internal constructor() : ActivityLifecycleAdapter() {
    /**
     * One count for every activity this callback is registered for, so the cadence is app-wide
     * rather than per screen.
     */
    private var mResumeCount = 0
    override fun onActivityResumed(activity: Activity) {
        try {
            mResumeCount++
            // reports on the first resume and on every fifth one after it
            if (mResumeCount % 5 == 1) {
                val reportAdapter =
                    c.a(AppInfo.getInstatnce().aid)
                reportAdapter?.a(UR_POINT_INSTRUCTION)
            }
        } catch (e: Exception) {
            LogUtils.logException(e)
        }
    }

    companion object {
        private const val UR_POINT_INSTRUCTION = "ManualReporting"
    }
}

/*
 * Watches activity lifecycle callbacks to keep a weakly held map of started activities, the last
 * resumed activity and a foreground flag. Start and stop callbacks move a counter; when it falls
 * to zero or below the app is marked background, and the next start marks it foreground again.
 * Each flip is reported to listeners on ThreadDispatcher.
 */
package com.bytedance.upc.common.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.bytedance.upc.common.thread.ThreadDispatcher
import java.lang.ref.WeakReference

object ActivityTracker : Application.ActivityLifecycleCallbacks {

    private val activityMap: MutableMap<String, WeakReference<Activity>> by lazy { mutableMapOf() }
    private val listeners: MutableList<(Boolean) -> Unit> by lazy { arrayListOf() }

    private var startedCount: Int = 0
    /**
     * Starts as true, so the first onActivityStarted after launch sends no notification.
     */
    private var isForeground: Boolean = true
    private var lastResumedActivity: WeakReference<Activity>? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) {
        try {
            // The key joins package and class name, so two instances of one activity class share
            // one entry and the later start replaces the earlier.
            activityMap[activity.packageName + "_" + activity.javaClass.name] =
                WeakReference(activity)
        } catch (t: Throwable) {
        }
        startedCount += 1
        if (!isForeground) {
            isForeground = true
            notifyForegroundChanged()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        lastResumedActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) {
        startedCount -= 1
        if (startedCount <= 0) {
            isForeground = false
            notifyForegroundChanged()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        try {
            activityMap.remove(activity.packageName + "_" + activity.javaClass.name)
        } catch (t: Throwable) {
        }
    }

    // Listeners receive true when the app has moved to the background.
    private fun notifyForegroundChanged() {
        ThreadDispatcher.execute {
            runCatching {
                listeners.forEach { listener ->
                    listener(!isForeground)
                }
            }
        }
    }
}

/*
 * Supplies empty ActivityLifecycleCallbacks methods, so subclasses such as ManualReportLifecycle
 * override only the events they handle and ignore the rest.
 */
package com.bytedance.ad.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Holds no state; each callback is a no-op until overridden.
 */
open class ActivityLifecycleAdapter : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

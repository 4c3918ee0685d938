/*
 * Reacts only to resume and pause of each activity once registered as lifecycle callbacks: resume
 * calls c.a(activity).a() and then RedBadgerManager's removeCount for that activity, pause calls
 * c.a(activity).b(), and all other callbacks do nothing.
 */
package com.bytedance.push

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.ss.android.newmedia.redbadge.RedBadgerManager
import com.ss.android.newmedia.redbadge.c

internal class ActivityTracker : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        // Runs before removeCount on every resume, not only the first one.
        c.a(activity).a()
        RedBadgerManager.inst().removeCount(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        c.a(activity).b()
    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }
}

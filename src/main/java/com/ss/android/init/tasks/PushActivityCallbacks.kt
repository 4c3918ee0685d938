/*
 * Forwards activity lifecycle events. On resume it calls e.a.a and d.a().a; on pause it calls
 * e.a.b. The other five callbacks do nothing. PushInitTask registers an instance on the
 * application.
 */
package com.ss.android.init.tasks

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.bytedance.mpaas.push.e
import com.ss.android.newmedia.redbadge.d

internal class PushActivityCallbacks : Application.ActivityLifecycleCallbacks{
    /**
     * This runs only for resumes that happen after registration, so activities resumed before
     * PushInitTask ran are not passed on.
     */
    override fun onActivityResumed(activity: Activity) {
        e.a.a(activity)
        d.a().a(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        e.a.b(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

}

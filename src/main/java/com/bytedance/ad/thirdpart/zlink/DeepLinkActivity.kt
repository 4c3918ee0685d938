/*
 * Entry screen for deep links. initContent reads the taskKey query parameter from the incoming
 * Intent's URI, saves it with AppLinkHelper.saveTaskKey when it is present, and always starts
 * SplashActivity in a new task. The screen shows an empty View. onStop goes through flushPreDraw,
 * which runs the real onStop first and then, on Lollipop or later when
 * EnterTransitionCrashOptimizer has a context, runs a pre-draw pass, ignoring any error.
 */
package com.bytedance.ad.thirdpart.zlink

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.bytedance.ad.business.SplashActivity
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

class DeepLinkActivity : AppBaseActivity() {

    override fun initContent(savedInstanceState: Bundle?) {
        val data = intent?.data
        // getQueryParameter returns the decoded value of the first taskKey or null, and throws
        // UnsupportedOperationException for an opaque URI; a missing Intent or URI gives null
        // here.
        val taskKey = data?.getQueryParameter("taskKey")
        if (taskKey != null) {
            AppLinkHelper.saveTaskKey(taskKey)
        }
        // The splash screen starts even when there is no taskKey or no URI.
        launchSplash(this)
    }

    fun launchSplash(context: Context) {
        val intent = Intent(context, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun createContentView(inflater: LayoutInflater, rootView: LinearLayout): View {
        return View(this)
    }

    /**
     * Lets the companion's flushPreDraw reach AppBaseActivity.onStop, because it cannot call super
     * itself.
     */
    fun superOnStop() {
        super.onStop()
    }

    override fun onStop() {
        // super.onStop runs only through flushPreDraw, so a second call here would run it twice.
        flushPreDraw(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.bytedance.ad.thirdpart.zlink.DeepLinkActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        ActivityAgent.onTrace("com.bytedance.ad.thirdpart.zlink.DeepLinkActivity", "onCreate", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.bytedance.ad.thirdpart.zlink.DeepLinkActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)


    }

    override fun onResume() {
        ActivityAgent.onTrace("com.bytedance.ad.thirdpart.zlink.DeepLinkActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.bytedance.ad.thirdpart.zlink.DeepLinkActivity", "onResume", false)
    }

    companion object {

        @JvmStatic
        fun flushPreDraw(activity: DeepLinkActivity) {
            activity.superOnStop()
            // The pre-draw dispatch is skipped when EnterTransitionCrashOptimizer has no context
            // and on API levels below 21; super.onStop has already run either way.
            if (EnterTransitionCrashOptimizer.getContext() == null) {
                return
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return
            }
            // Any Throwable from the view tree is dropped, so onStop always returns normally.
            try {
                val observer = activity.window.decorView.viewTreeObserver
                if (observer != null)
                    observer.dispatchOnPreDraw()
            } catch (ignored: Throwable) {

            }

        }
    }

}

/*
 * Entry screen for app links that closes itself shortly after it opens. onCreate schedules finish
 * after 300 ms, and if AppLinkHelper.launchPending is set it starts SplashActivity in a new task
 * and clears the flag. onStop goes through flushPreDraw, which runs the real onStop and then, when
 * EnterTransitionCrashOptimizer has a context on Lollipop or later, runs a pre-draw pass on the
 * window's view tree, ignoring any error.
 */
package com.bytedance.ad.thirdpart.zlink

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.bytedance.ad.business.SplashActivity
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

class AppLinkActivity : AppBaseActivity() {

    override fun initContent(savedInstanceState: Bundle?) {
    }

    override fun createContentView(inflater: LayoutInflater, rootView: LinearLayout): View {
        return View(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.bytedance.ad.thirdpart.zlink.AppLinkActivity", "onCreate", true)
        super.onCreate(savedInstanceState)

        // The finish is posted before the launch check, so it runs whether or not the splash
        // screen starts; the Handler binds to the main Looper because onCreate runs there.
        Handler().postDelayed({ finishActivity(this) }, 300)
        if (AppLinkHelper.launchPending) {
            launchSplash(this)
            // Cleared after the launch, so the next app link that opens this screen starts no
            // splash unless the flag is set again.
            AppLinkHelper.launchPending = false
        }
        ActivityAgent.onTrace("com.bytedance.ad.thirdpart.zlink.AppLinkActivity", "onCreate", false)
    }

    private fun launchSplash(context: Context) {
        val intent = Intent(context, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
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

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.bytedance.ad.thirdpart.zlink.AppLinkActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)


    }

    override fun onResume() {
        ActivityAgent.onTrace("com.bytedance.ad.thirdpart.zlink.AppLinkActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.bytedance.ad.thirdpart.zlink.AppLinkActivity", "onResume", false)
    }

    companion object {

        private fun finishActivity(activity: AppLinkActivity) {
            activity.finish()
        }

        @JvmStatic
        fun flushPreDraw(activity: AppLinkActivity) {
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

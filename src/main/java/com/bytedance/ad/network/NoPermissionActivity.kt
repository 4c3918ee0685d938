/*
 * Shows a no-permission screen whose button loads the current account off the main thread and then
 * goes home, while back presses are ignored. onCreate and onResume are wrapped in ActivityAgent
 * trace calls. onStop is routed through forceDraw, which runs the framework onStop and then fires
 * one pre-draw pass.
 */
package com.bytedance.ad.network

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.crm.R
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NoPermissionActivity : AppBaseActivity() {
    override fun createContentView(inflater: LayoutInflater, rootView: LinearLayout): View {
        return inflater.inflate(R.layout.activity_no_pemission, rootView, false)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        val activity = this
        findViewById<TextView>(R.id.tv_back_home)?.setOnClickListener {
            navigateHome(activity)
        }
    }

    override fun isTransparentBar(): Boolean {
        return true
    }

    /**
     * This exists so the companion's forceDraw can reach super.onStop, which code outside the
     * subclass cannot call directly.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    override fun onStop() {
        // forceDraw calls back into callSuperOnStop, so the framework's onStop still runs.
        forceDraw(this)
    }

    /**
     * Left empty, so the back key does not reach super and close this screen.
     */
    override fun onBackPressed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.bytedance.ad.network.NoPermissionActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        ActivityAgent.onTrace("com.bytedance.ad.network.NoPermissionActivity", "onCreate", false)
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.bytedance.ad.network.NoPermissionActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.bytedance.ad.network.NoPermissionActivity", "onResume", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.bytedance.ad.network.NoPermissionActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    companion object {
        // 执行 onStop 之后，主动派发一次 PreDraw
        @JvmStatic
        fun forceDraw(activity: NoPermissionActivity) {
            activity.callSuperOnStop()
            // The pre-draw dispatch happens only when EnterTransitionCrashOptimizer has a context
            // and on Lollipop or later, and any throwable from it is swallowed.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (ignore: Throwable) {
                    }
                }
            }
        }

        private fun navigateHome(activity: NoPermissionActivity) {
            // It is launched in lifecycleScope, so if the activity is destroyed before the account
            // read finishes, the job is cancelled and no navigation happens.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                val accountEntity = AccountManager.getInstance().getCurrentAccount()
                withContext(Dispatchers.Main) {
                    // Navigation runs back on Main. greenChannel skips ARouter interceptors, and
                    // the route carries refresh_user true and the fetched account.
                    ARouter.getInstance().build("/main/home/activity")
                            .withBoolean("refresh_user", true)
                            .withObject("account_info", accountEntity)
                            .greenChannel()
                            .navigation()
                }
            }
        }
    }
}

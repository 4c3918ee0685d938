/*
 * Maintenance screen that picks its message from errorCode and ignores the back button, so the
 * user cannot leave it that way. The default "3307" selects one message and any other code selects
 * the 3306 message; the ARouter injector may overwrite the default from the intent. onCreate and
 * onResume wrap their super calls in ActivityAgent.onTrace start and end markers. onStop reaches
 * super.onStop only through the dispatchPreDraw and superOnStop chain.
 */
package com.bytedance.ad.business.main

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.crm.R
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

class SystemMaintenanceActivity : AppBaseActivity() {

    @JvmField
    var errorCode: String = "3307"

    override fun initContent(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 1148).isSupported) {
            return
        }
        // Exact match only: "3306", an empty string or any other value all show the 3306 message.
        if (errorCode == "3307") {
            findViewById<TextView>(R.id.tv_msg).text = getString(R.string.feiyu_maintaining_3307)
        } else {
            findViewById<TextView>(R.id.tv_msg).text = getString(R.string.feiyu_maintaining_3306)
        }
    }

    override fun createContentView(inflater: LayoutInflater, rootView: LinearLayout): View {
        val result = PatchProxy.proxy(arrayOf<Any?>(inflater, rootView), this, changeQuickRedirect, false, 1146)
        if (result.isSupported) {
            return result.result as View
        }
        return inflater.inflate(R.layout.activity_system_maintenance, rootView, false)
    }

    override fun isTransparentBar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 1145).isSupported) {
            return
        }
        // The true marker goes before super.onCreate and the false marker after it, so the trace
        // spans the base class's work.
        ActivityAgent.onTrace("com.bytedance.ad.business.main.SystemMaintenanceActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        ActivityAgent.onTrace("com.bytedance.ad.business.main.SystemMaintenanceActivity", "onCreate", false)
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 1147).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.bytedance.ad.business.main.SystemMaintenanceActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.bytedance.ad.business.main.SystemMaintenanceActivity", "onResume", false)
    }

    /**
     * onStop does not call super directly: dispatchPreDraw calls superOnStop, which calls
     * super.onStop. Breaking that chain skips super.onStop, and Android then throws
     * SuperNotCalledException.
     */
    override fun onStop() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 1143).isSupported) {
            return
        }
        dispatchPreDraw(this)
    }

    /**
     * Public so the companion's static dispatchPreDraw can reach super.onStop through an instance.
     */
    fun superOnStop() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 1144).isSupported) {
            return
        }
        super.onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // The boolean is passed to the proxy as a byte: 1 for true, 0 for false.
        if (PatchProxy.proxy(arrayOf<Any?>(if (hasFocus) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 1150).isSupported) {
            return
        }
        // Unlike onCreate and onResume, no closing trace call follows super here.
        ActivityAgent.onTrace("com.bytedance.ad.business.main.SystemMaintenanceActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onBackPressed() {
        // 维护页面屏蔽返回键
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun dispatchPreDraw(activity: SystemMaintenanceActivity) {
            // super.onStop runs first and on every path past the proxy check; the pre-draw
            // dispatch that follows is optional.
            if (PatchProxy.proxy(arrayOf<Any?>(activity), null, changeQuickRedirect, true, 1149).isSupported) {
                return
            }
            activity.superOnStop()
            // Pre-draw listeners are dispatched only when EnterTransitionCrashOptimizer has a
            // context and the API level is at least 21.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= 21) {
                    try {
                        // Any Throwable from the listeners is swallowed, so onStop still finishes
                        // normally.
                        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (e: Throwable) {
                        // 分发预绘制失败时忽略
                    }
                }
            }
        }
    }
}

/*
 * Hosts a Bullet container page, supplying the shared container config and a title bar tied to a
 * back-press flag. onCreate resets the blank detector and onDestroy runs it on the page URI, so
 * destruction within 300 ms of creation skips detection. A load error clears the back-press flag,
 * after which back simply finishes the activity. onStop is routed through flushPreDraw, which
 * still calls the framework onStop first.
 */
package com.bytedance.ad.lynx.bullet

import android.net.Uri
import android.os.Build
import android.os.Bundle

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.ies.bullet.core.d_2
import com.bytedance.ies.bullet.ui.common.AbsBulletContainerActivity
import com.bytedance.ies.bullet.ui.common.i
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

class BulletContainerActivity : AbsBulletContainerActivity() {
    companion object {
        /**
         * 先执行 onStop，再在 decorView 上补发一次 preDraw
         */
        @JvmStatic
        fun flushPreDraw(activity: BulletContainerActivity) {
            // This is the only path to super.onStop, since onStop itself delegates here.
            activity.superOnStop()
            if (EnterTransitionCrashOptimizer.getContext() == null) {
                return
            }
            // Any error from the extra preDraw dispatch is swallowed, so onStop cannot fail on it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    val viewTreeObserver = activity.window.decorView.viewTreeObserver
                    viewTreeObserver.dispatchOnPreDraw()
                } catch (ignored: Throwable) {
                }
            }
        }
    }

    override fun a(): d_2.b {
        return containerConfig
    }

    private val containerConfig = BulletProvider.instance.bullet

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.bytedance.ad.lynx.bullet.BulletContainerActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        BulletBlankDetector.instance.reset()
        ActivityAgent.onTrace("com.bytedance.ad.lynx.bullet.BulletContainerActivity", "onCreate", false)
    }

    private val backPressState = BackPressState()

    override fun b(): i.c {
        return BackPressTitleBar(this, backPressState)
    }

    fun superOnStop() {
        super.onStop()
    }

    override fun onStop() {
        flushPreDraw(this)
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.bytedance.ad.lynx.bullet.BulletContainerActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.bytedance.ad.lynx.bullet.BulletContainerActivity", "onResume", false)
    }

    override fun a(uri: Uri, e: Throwable) {
        // Cleared before the superclass handles the error, so later back presses finish the
        // activity instead of going through super.
        backPressState.enabled = false
        super.a(uri, e)
    }

    override fun onBackPressed() {
        if (backPressState.enabled) {
            super.onBackPressed()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null URI becomes Uri.EMPTY, which lacks "lynx", so detection is skipped.
        BulletBlankDetector.instance.detect(this, x() ?: Uri.EMPTY)  // 白屏检测
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.bytedance.ad.lynx.bullet.BulletContainerActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }
}

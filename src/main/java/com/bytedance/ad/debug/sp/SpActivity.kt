/*
 * A debug screen that lists every entry of CrmSpHelper.accountSp in a RecyclerView as key/value
 * text. String values are shown as-is, Boolean and Int values through toString, and any other type
 * as an empty string. The adapter is created lazily through SpAdapterProvider when loadSpEntries
 * first touches it. onStop is routed through the companion's pendingDrawFlushInMainThread. That
 * helper runs the framework stop via stopActivity and may then dispatch a pre-draw on the decor
 * view.
 */
package com.bytedance.ad.debug.sp

import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.crm.R
import com.bytedance.ad.utils.CrmSpHelper
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

class SpActivity : AppCompatActivity() {

    private val spAdapterLazy = lazy(SpAdapterProvider)
    private val spAdapter get() = spAdapterLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each onTrace pair brackets the method body, with true on entry and false on exit.
        ActivityAgent.onTrace("com.bytedance.ad.debug.sp.SpActivity", "onCreate", true);
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sp)
        loadSpEntries()
        ActivityAgent.onTrace("com.bytedance.ad.debug.sp.SpActivity", "onCreate", false);
    }

    private fun loadSpEntries() {

        findViewById<RecyclerView>(R.id.rvCrmConfigSp).run {
            layoutManager = LinearLayoutManager(this@SpActivity)
            addItemDecoration(SpItemDecoration())
            adapter = spAdapter
        }

        // The preference map is read once here, so values changed later appear only when onCreate
        // runs again.
        spAdapter.setEntries(
            CrmSpHelper.accountSp.all.map {
                SpEntry(
                    it.key,
                    when (it.value) {
                        is String -> it.value as String
                        is Boolean, is Int -> it.value.toString()
                        else -> ""
                    }
                )
            }
        )
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.bytedance.ad.debug.sp.SpActivity", "onResume", true);
        super.onResume()
        ActivityAgent.onTrace("com.bytedance.ad.debug.sp.SpActivity", "onResume", false);
    }

    override fun onStop() {
        // super.onStop is not called directly; stopActivity performs it first, inside the helper.
        pendingDrawFlushInMainThread(this)
    }

    // Runs the framework onStop; onStop reaches it through pendingDrawFlushInMainThread.
    fun stopActivity() {
        super.onStop()
    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.bytedance.ad.debug.sp.SpActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    companion object{
        // Stops the activity, then forces a pre-draw pass on the decor view when the optimizer has a context.
        @JvmStatic
        fun pendingDrawFlushInMainThread(activity :SpActivity) {
            activity.stopActivity();
            val context =
                EnterTransitionCrashOptimizer.getContext()
            if (context == null) {
                return
            }
            // The pre-draw dispatch runs only on Lollipop and later, and any Throwable it throws
            // is swallowed, after the stop has already happened.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    (activity as Activity).window.decorView.getViewTreeObserver()
                        .dispatchOnPreDraw()
                } catch (ignored: Throwable) {
                }
            }
        }

    }

}

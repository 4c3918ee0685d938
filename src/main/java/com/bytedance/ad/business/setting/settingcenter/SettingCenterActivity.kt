/*
 * Shows a settings screen as a vertical list of entries fetched from a service. On content setup
 * the activity sets the page title, attaches its lazily created adapter to the list, then starts a
 * lifecycle-scoped request whose result is filtered and handed to the adapter, which redraws every
 * row. Each bound row shows a title, an optional icon and an optional arrow; tapping it routes to
 * the item's link and, when the item has log params, sends a tracking event. Every method first
 * calls PatchProxy.proxy with changeQuickRedirect and its own number, and when the result reports
 * isSupported it returns that result, or does nothing, instead of running its own body. onStop
 * reaches the framework's onStop only through dispatchPreDraw and superOnStop.
 */
package com.bytedance.ad.business.setting.settingcenter

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.business.main.entity.MineListItem
import com.bytedance.ad.crm.R
import com.bytedance.ad.network.service.NewMainService
import com.bytedance.ad.network.ServiceProvider
import com.bytedance.ad.network.toApiCallback
import com.bytedance.ad.settings.ClueAssignConfigSetting
import com.bytedance.ad.thirdpart.router.RouterManager
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.utils.FrescoImageLoader
import com.bytedance.ad.utils.getOrNull
import com.bytedance.ad.utils.hide
import com.bytedance.ad.utils.show
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import kotlinx.android.synthetic.main.activity_setting_center.*
import kotlinx.android.synthetic.main.item_mine_list.view.*
import kotlinx.coroutines.launch

class SettingCenterActivity : AppBaseActivity() {

    /**
     * Created on first access through getSettingsAdapter, so setupRecyclerView and the load
     * callback work on the same instance.
     */
    private val adapter by lazy { SettingsAdapter() }

    companion object {

        /**
         * Passed to every PatchProxy.proxy call in this class and in its inner adapter.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // Runs the original onStop, then flushes the decor view's pre-draw listeners
        @JvmStatic
        private fun dispatchPreDraw(activity: SettingCenterActivity) {
            // Being static, it passes null as the instance and true as the static flag.
            if (PatchProxy.proxy(arrayOf(activity), null, changeQuickRedirect, true, 2448).isSupported) return
            activity.superOnStop()
            // The pre-draw flush runs only when EnterTransitionCrashOptimizer has a context and
            // the device is on API 21 or later. Any Throwable from dispatchOnPreDraw is caught and
            // dropped, and superOnStop has already run before it.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= 21) {
                    try {
                        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (e: Throwable) {
                    }
                }
            }
        }

        /**
         * Called from each row's click listener. It navigates first, then builds an event only
         * when logParams is non-null. The event is named by its key and gets each params entry as
         * a string; a null params map still sends the event, just with no extra fields.
         */
        private fun onItemClick(item: MineListItem, view: View) {
            if (!PatchProxy.proxy(arrayOf(item, view), null, changeQuickRedirect, true, 2432).isSupported) {
                RouterManager.handleUrl(item.link)
                val param = item.logParams
                if (param != null) {
                    val builder = EventTracker.newEvent(param.key)
                    val params = param.params
                    if (params != null) {
                        for ((key, value) in params) {
                            builder.addString(key, value)
                        }
                    }
                    builder.send()
                }
            }
        }
    }

    /**
     * setupRecyclerView must run before loadPageData, so the adapter is already attached when the
     * items arrive.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        if (!PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 2454)
            .isSupported
        ) {
            setNavigationTitle("设置中心")
            setupRecyclerView()
            loadPageData()
        }
    }

    override fun createContentView(inflater: LayoutInflater, rootView: LinearLayout): View {
        val result = PatchProxy.proxy(arrayOf(inflater, rootView), this, changeQuickRedirect, false, 2446)
        if (result.isSupported) {
            return result.result as View
        }
        // attachToRoot is false, so the returned view is not added to rootView here.
        return inflater.inflate(
            R.layout.activity_setting_center,
            rootView,
            false
        )
    }

    private fun setupRecyclerView() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2455).isSupported) {
            // A LinearLayoutManager with default settings lays the rows out in one vertical
            // column.
            setting_list.layoutManager = LinearLayoutManager(this)
            setting_list.adapter = getSettingsAdapter()
        }
    }

    private fun loadPageData() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2451).isSupported) {
            // The coroutine is tied to this activity's lifecycle. The execute callback passes the
            // response through filterHiddenItems before setItems, so the adapter never sees the
            // unfiltered list.
            lifecycleScope.launch {
                ServiceProvider.getService(NewMainService::class.java).getSettingCenterList().toApiCallback()
                    .setShouldReport(true).execute { list ->
                        getSettingsAdapter().setItems(
                            filterHiddenItems(list)
                        )
                    }
            }
        }
    }

    // Hides the clue assignment entry unless the clue config status is 1
    private fun filterHiddenItems(list: List<MineListItem>?): List<MineListItem> {
        val result = PatchProxy.proxy(arrayOf(list), this, changeQuickRedirect, false, 2456)
        if (result.isSupported) {
            return result.result as List<MineListItem>
        }
        // Example: null or empty input gives an empty list. With a status of 0 and three items,
        // one titled exactly "线索分配设置", two items remain. With a status of 1, the same list comes
        // back unchanged. The title match is exact string equality.
        return when {
            list.isNullOrEmpty() -> emptyList()
            com.bytedance.news.common.settings.e.a(ClueAssignConfigSetting::class.java).clueConfigStatus != 1 ->
                list.filter { it.title != "线索分配设置" }
            else -> list
        }
    }

    /**
     * Public so the companion's dispatchPreDraw can reach super.onStop, which a function outside
     * the instance cannot call directly.
     */
    fun superOnStop() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2453).isSupported) {
            super.onStop()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (!PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 2445)
                .isSupported
        ) {
            // The start (true) and end (false) trace marks bracket only the super.onCreate call.
            ActivityAgent.onTrace(
                "com.bytedance.ad.business.setting.settingcenter.SettingCenterActivity",
                "onCreate",
                true
            )
            super.onCreate(savedInstanceState)
            ActivityAgent.onTrace(
                "com.bytedance.ad.business.setting.settingcenter.SettingCenterActivity",
                "onCreate",
                false
            )
        }
    }

    override fun onResume() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2452).isSupported) {
            // As in onCreate, the trace marks bracket super.onResume.
            ActivityAgent.onTrace(
                "com.bytedance.ad.business.setting.settingcenter.SettingCenterActivity",
                "onResume",
                true
            )
            super.onResume()
            ActivityAgent.onTrace(
                "com.bytedance.ad.business.setting.settingcenter.SettingCenterActivity",
                "onResume",
                false
            )
        }
    }

    override fun onStop() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2443).isSupported) {
            return
        }
        // This stands in for super.onStop(). dispatchPreDraw calls superOnStop, which calls
        // super.onStop(), and Android throws if an activity's onStop never reaches super. So that
        // chain must stay intact.
        dispatchPreDraw(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // The Boolean goes to the proxy as a byte, 1 for true and 0 for false.
        if (!PatchProxy.proxy(
                arrayOf<Any>(if (hasFocus) 1.toByte() else 0.toByte()),
                this,
                changeQuickRedirect,
                false,
                2449
            ).isSupported
        ) {
            ActivityAgent.onTrace(
                "com.bytedance.ad.business.setting.settingcenter.SettingCenterActivity",
                "onWindowFocusChanged",
                true
            )
            super.onWindowFocusChanged(hasFocus)
        }
    }

    /**
     * Returns the lazy adapter field unless the proxy supplies a different one.
     */
    private fun getSettingsAdapter(): SettingsAdapter {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2450)
        if (result.isSupported) {
            return result.result as SettingsAdapter
        }
        return adapter
    }

    inner class SettingsAdapter : RecyclerView.Adapter<SettingViewHolder>() {
        /**
         * Replaced or cleared by setItems, and read by bindHolder and getItemCount.
         */
        private var items: MutableList<MineListItem> = mutableListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
            return createHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {
            bindHolder(holder, position)
        }

        fun setItems(list: List<MineListItem>?) {
            if (!PatchProxy.proxy(arrayOf(list), this, changeQuickRedirect, false, 2435).isSupported) {
                // A null or empty list clears the current items. Any other list becomes the
                // backing list as given. notifyDataSetChanged then rebinds all rows in both cases.
                if (list.isNullOrEmpty()) {
                    items.clear()
                } else {
                    items = list as MutableList<MineListItem>
                }
                notifyDataSetChanged()
            }
        }

        fun createHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
            val result = PatchProxy.proxy(arrayOf<Any>(parent, viewType), this, changeQuickRedirect, false, 2434)
            if (!result.isSupported) {
                // Rows use item_mine_list. They are inflated without attaching, because
                // RecyclerView adds them itself.
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_mine_list, parent, false)
                return SettingViewHolder(itemView)
            } else {
                return result.result as SettingViewHolder
            }
        }

        fun bindHolder(holder: SettingViewHolder, position: Int) {
            if (!PatchProxy.proxy(arrayOf<Any>(holder, position), this, changeQuickRedirect, false, 2431).isSupported) {
                val itemView = holder.itemView
                // A position outside items leaves the row as it was, without touching its views or
                // its listener.
                val item = items.getOrNull(position) ?: return
                itemView.tv_title.text = item.title
                // A null or empty icon hides the icon view. Otherwise the view is shown and the
                // image is loaded at 100 by 100.
                if (item.icon.isNullOrEmpty()) {
                    itemView.iv_icon.hide()
                } else {
                    itemView.iv_icon.show()
                    FrescoImageLoader.loadImage(itemView.iv_icon, item.icon, 100, 100)
                }

                // showArrow alone decides the arrow's visibility; it does not depend on whether
                // the item has a link.
                if (item.showArrow) {
                    itemView.iv_arrow.show()
                } else {
                    itemView.iv_arrow.hide()
                }
                // The listener is set again on every bind, so a recycled view always acts on the
                // item it currently shows.
                itemView.setOnClickListener {
                    onItemClick(item, it)
                }
            }
        }

        override fun getItemCount(): Int {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2433)
            if (result.isSupported) {
                return result.result as Int
            }
            // Counts only the current backing list, so it drops to zero after setItems clears it.
            return items.size
        }
    }

    /**
     * Has no fields of its own. bindHolder reaches the row's views through synthetic properties on
     * itemView.
     */
    inner class SettingViewHolder(view: View) : RecyclerView.ViewHolder(view)
}

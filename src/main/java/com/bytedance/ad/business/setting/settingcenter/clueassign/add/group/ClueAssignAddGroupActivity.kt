/*
 * Shows a two-tab screen for adding employee groups to clue assignment: a ViewPager2 holds a
 * choose page and an order page, and a MagicIndicator title bar with two titles is bound to it. A
 * GroupViewModel scoped to the activity carries state between the activity and the pages. The
 * activity writes the pre-selected group ids from the intent into it and raises the selectAll and
 * sortMode flags from the two bottom buttons. It also observes maxOrder to relabel the confirm
 * button. onCreate and onResume are wrapped in ActivityAgent trace calls, and onStop is routed
 * through the companion helper.
 */
package com.bytedance.ad.business.setting.settingcenter.clueassign.add.group

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.business.base.AppBaseFragment
import com.bytedance.ad.crm.R
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.utils.reportEvent
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import magicindicator.MagicIndicator
import magicindicator.buildins.commonnavigator.CommonNavigator
import magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView

/**
 * 线索分配 加员工组
 */
class ClueAssignAddGroupActivity : AppBaseActivity() {

    /**
     * Any nonzero value makes setupPager open on the order page (index 1) without animation; 0
     * keeps the choose page.
     */
    @JvmField
    var page: Int = 0
    /**
     * Index order must match the navigator titles: 0 is the choose page, 1 is the order page.
     */
    private val fragments: List<AppBaseFragment> by lazy {
        listOf<AppBaseFragment>(GroupChooseFragment(), GroupSortFragment())
    }

    /**
     * ViewModelProvider(this) keys the model to this activity, so it survives configuration
     * changes and is shared with anything that requests it with the activity as owner.
     */
    private val groupViewModel: GroupViewModel by lazy {
        ViewModelProvider(this).get(GroupViewModel::class.java)
    }

    /**
     * The ids are written into the view model before the pager and listeners are set up.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        //  选择的组id
        val selectedIds = intent.getStringArrayListExtra("selected_group_ids") ?: emptyList()
        groupViewModel.selectedIds = selectedIds
        setupPager()
        setNavigationTitle("添加员工组")
        reportEvent("flyfish_app_setting_group_page_show")
        bindClickListeners()
        observeConfirmCount()

    }

    /**
     * The activity is the lifecycle owner, so updates stop once it is destroyed.
     */
    private fun observeConfirmCount() {
        groupViewModel.maxOrder.observe(this) {
            updateConfirmText(it)
        }
    }

    /**
     * Both buttons only set a flag in the shared view model; the reaction to each flag is left to
     * the view model's observers.
     */
    private fun bindClickListeners() {
        findViewById<TextView>(R.id.tv_reset).setOnClickListener {
            groupViewModel.selectAll.value = true
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            groupViewModel.sortMode.value = true
        }
    }

    /**
     * For example, maxOrder 3 gives "确定（3）", while 0 gives the plain "确定".
     */
    private fun updateConfirmText(it: Int?) {
        if (it == 0) {
            findViewById<TextView>(R.id.tv_confirm).text = "确定"
        } else {
            findViewById<TextView>(R.id.tv_confirm).text = "确定（$it）"
        }
    }

    /**
     * Lets the companion helper reach the base-class onStop, which the overridden onStop does not
     * call directly.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace(
            "com.bytedance.ad.business.setting.settingcenter.clueassign.add.group.ClueAssignAddGroupActivity",
            "onCreate",
            true
        )
        super.onCreate(savedInstanceState)
        ActivityAgent.onTrace(
            "com.bytedance.ad.business.setting.settingcenter.clueassign.add.group.ClueAssignAddGroupActivity",
            "onCreate",
            false
        )
    }

    override fun onResume() {
        ActivityAgent.onTrace(
            "com.bytedance.ad.business.setting.settingcenter.clueassign.add.group.ClueAssignAddGroupActivity",
            "onResume",
            true
        )
        super.onResume()
        ActivityAgent.onTrace(
            "com.bytedance.ad.business.setting.settingcenter.clueassign.add.group.ClueAssignAddGroupActivity",
            "onResume",
            false
        )
    }

    /**
     * The required super.onStop call happens inside dispatchPreDraw, through callSuperOnStop.
     */
    override fun onStop() {
        dispatchPreDraw(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace(
            "com.bytedance.ad.business.setting.settingcenter.clueassign.add.group.ClueAssignAddGroupActivity",
            "onWindowFocusChanged",
            true
        )
        super.onWindowFocusChanged(hasFocus)
    }

    private fun setupPager() {
        val indicator = findViewById<MagicIndicator>(R.id.indicator)
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = navigatorAdapter
        indicator.navigator = commonNavigator
        // Both this adapter and navigatorAdapter report a count of 2, so the number of pages and
        // titles must be changed together.
        findViewById<ViewPager2>(R.id.view_pager).adapter = GroupPagerAdapter()
        findViewById<ViewPager2>(R.id.view_pager).offscreenPageLimit = 1
        // If page is nonzero, the jump to index 1 happens after the adapter is attached.
        magicindicator.c.a(indicator, findViewById<ViewPager2>(R.id.view_pager))
        if (page != 0) {
            findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(1, false)
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        rootView: LinearLayout
    ): View = inflater.inflate(R.layout.activity_clue_assign_add_group, rootView, false)

    private val navigatorAdapter by lazy {
        object : CommonNavigatorAdapter() {
            override fun getCount(): Int = 2

            /**
             * Index 0 is titled "选择员工组" and every other index "员工组顺序". The title shrinks to 0.85
             * scale when not selected and switches between the two black shades.
             */
            override fun getTitleView(context: Context, index: Int): IPagerTitleView =
                ScaleTransitionPagerTitleView(this@ClueAssignAddGroupActivity).apply {
                    text = if(index == 0) "选择员工组" else "员工组顺序"
                    minScale = 0.85f
                    selectedColor = resources.getColor(R.color.black_1)
                    normalColor = resources.getColor(R.color.black_2)
                    textSize = 18f
                    // Tapping a title calls setCurrentItem with its index, which animates the
                    // scroll by default.
                    setOnClickListener {
                        this@ClueAssignAddGroupActivity.findViewById<ViewPager2>(R.id.view_pager)
                            .setCurrentItem(index)
                    }
                }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(this@ClueAssignAddGroupActivity).apply {
                    // MODE_EXACTLY draws the line at the fixed lineWidth of 40dp, converted to
                    // pixels like the 2dp height and 1dp corner radius.
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineHeight = ScreenUtils.dpToPx(2).toFloat()
                    roundRadius = ScreenUtils.dpToPx(1).toFloat()
                    lineWidth = ScreenUtils.dpToPx(40).toFloat()
                    startInterpolator = AccelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(2.0f)
                    setColors(resources.getColor(R.color.blue_3))
                }
            }
        }
    }

    inner class GroupPagerAdapter :
        FragmentStateAdapter(this@ClueAssignAddGroupActivity) {
        override fun getItemCount() = 2
        /**
         * Returns the same lazily built fragment instance for each position instead of
         * constructing a new one per call.
         */
        override fun createFragment(position: Int): Fragment =
            this@ClueAssignAddGroupActivity.fragments[position]

    }

    companion object {
        /**
         * Calls the base onStop first. It then forces a pre-draw pass on the decor view only when
         * the optimizer context is non-null and the SDK is Lollipop or newer. Any Throwable from
         * that pass is swallowed, so it never escapes onStop.
         */
        fun dispatchPreDraw(activity: ClueAssignAddGroupActivity) {
            activity.callSuperOnStop()
            if (EnterTransitionCrashOptimizer.getContext() != null &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                    // ignored
                }
            }
        }
    }
}

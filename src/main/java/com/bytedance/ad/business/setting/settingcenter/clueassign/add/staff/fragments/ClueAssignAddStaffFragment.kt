/*
 * Builds a two-tab staff screen: a MagicIndicator title strip above a ViewPager2 whose two pages
 * come from StaffPagerAdapter. After createContentView inflates the layout, onViewCreated wires
 * the navigator and pager, links them, and opens the page saved in the activity-scoped
 * StaffAddViewModel. The reset and confirm buttons only set values on that shared model.
 */
package com.bytedance.ad.business.setting.settingcenter.clueassign.add.staff.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.ad.business.base.AppBaseFragment
import com.bytedance.ad.business.setting.settingcenter.clueassign.add.staff.StaffAddViewModel
import com.bytedance.ad.crm.R
import com.bytedance.ad.utils.ScreenUtils
import magicindicator.MagicIndicator
import magicindicator.buildins.commonnavigator.CommonNavigator
import magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView
import magicindicator.c

class ClueAssignAddStaffFragment : AppBaseFragment() {

    /**
     * Scoped to the activity, so every fragment of that activity gets the same instance; the first
     * access must happen while the fragment is attached, or requireActivity throws.
     */
    private val staffAddViewModel: StaffAddViewModel by lazy {
        ViewModelProvider(requireActivity()).get(StaffAddViewModel::class.java)
    }

    /**
     * Position 0 maps to StaffChooseFragment and 1 to StaffSortFragment, a new one each time the
     * pager asks. The item count of 2 must match the navigator count.
     */
    inner class StaffPagerAdapter :
        FragmentStateAdapter(this@ClueAssignAddStaffFragment) {
        override fun getItemCount(): Int {
            return 2
        }

        override fun createFragment(position: Int): Fragment {
            return if (position == 0) StaffChooseFragment() else StaffSortFragment()
        }
    }

    /**
     * Lazy, so it is built on first use in initIndicatorAndPager. Its count of 2 must match
     * StaffPagerAdapter.getItemCount.
     */
    private val navigatorAdapter: CommonNavigatorAdapter by lazy {
        object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return 2
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val pagerTitleView = ScaleTransitionPagerTitleView(requireContext())
                // Index 0 gets the first title and any other index gets the second.
                pagerTitleView.text = if (index == 0) "选择员工" else "员工顺序"
                // An unselected title scales down to 85% of its size, and the selected one is
                // drawn at full size.
                pagerTitleView.minScale = 0.85f
                pagerTitleView.selectedColor = pagerTitleView.resources.getColor(R.color.black_1)
                pagerTitleView.normalColor = pagerTitleView.resources.getColor(R.color.black_2)
                pagerTitleView.textSize = 18F
                // The pager is looked up by id when the tap happens, so it is the one in the
                // current view. requireView throws if the view has already been destroyed.
                pagerTitleView.setOnClickListener {
                    requireView().findViewById<ViewPager2>(R.id.view_pager)
                        .setCurrentItem(index)
                }
                return pagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(requireContext())
                // MODE_EXACTLY makes the line use the fixed lineWidth set below rather than the
                // title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = ScreenUtils.dpToPx(2).toFloat()
                indicator.roundRadius = ScreenUtils.dpToPx(1).toFloat()
                indicator.lineWidth = ScreenUtils.dpToPx(40).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(indicator.resources.getColor(R.color.blue_3))
                return indicator
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_clue_assign_staff, container, false)
    }

    /**
     * Both init methods look up views through requireView, so they can only run here, after the
     * view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initIndicatorAndPager()
        initClickListeners()
    }

    private fun initIndicatorAndPager() {
        val indicator = requireView().findViewById<MagicIndicator>(R.id.indicator_view)
        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.adapter = navigatorAdapter
        indicator.navigator = commonNavigator

        requireView().findViewById<ViewPager2>(R.id.view_pager).adapter =
            StaffPagerAdapter()
        // With only two pages, a limit of 1 keeps both pages created while either one is shown.
        requireView().findViewById<ViewPager2>(R.id.view_pager).offscreenPageLimit = 1

        val indicatorView = requireView().findViewById<MagicIndicator>(R.id.indicator_view)
        val viewPager = requireView().findViewById<ViewPager2>(R.id.view_pager)

        // Links the indicator to the pager
        c.a(indicatorView, viewPager)

        val staffAddViewModel = staffAddViewModel
        val viewPager2 = requireView().findViewById<ViewPager2>(R.id.view_pager)
        // This must come after the adapter is set. Without the adapter, ViewPager2 ignores the
        // call. ViewPager2 clamps the value to 0..1, so a sortIndex of 5 opens page 1. Passing
        // false jumps to the page without scrolling.
        viewPager2.setCurrentItem(staffAddViewModel.sortIndex, false)

    }

    private fun initClickListeners() {
        // Reset only sets loading to true, and confirm only sets submitEnabled to true. Neither
        // button changes anything in this fragment directly.
        requireView().findViewById<TextView>(R.id.tv_reset)
            .setOnClickListener { staffAddViewModel.loading.value = true }

        requireView().findViewById<TextView>(R.id.tv_confirm)
            .setOnClickListener { staffAddViewModel.submitEnabled.value = true }
    }

    /**
     * Left empty because this fragment holds nothing of its own to clear.
     */
    override fun clearCache() {
    }
}

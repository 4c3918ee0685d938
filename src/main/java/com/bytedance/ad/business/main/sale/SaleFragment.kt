/*
 * Builds the sales work page: a header row of entrance items, a tab strip over a ViewPager2 of
 * routed report pages, a date-option picker, pull-to-refresh, and skeleton and no-network states.
 * SaleViewModel's LiveData drives the screen: entrances rebuild the header, salePanel refreshes
 * both the tab navigator and the pager adapter, and loadFailed shows the error stub. The navigator
 * and the pager both read their counts from salePanel's tab options, so the tabs and pages stay in
 * step. Each tab keeps its own chosen option in selectedIndexes, which the page callback and
 * selectOption read and write at mCurrentIndex.
 */
package com.bytedance.ad.business.main.sale

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.business.base.AppBaseFragment
import com.bytedance.ad.business.main.MainViewModel
import com.bytedance.ad.business.main.dialog.MainDialogManager
import com.bytedance.ad.business.main.entity.SaleEntrance
import com.bytedance.ad.business.main.sale.panel.SaleEntranceItemBuilder
import com.bytedance.ad.crm.R
import com.bytedance.ad.crm.binding.FragmentSaleBinding
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.utils.PageTimeTracker
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.utils.SessionState
import com.bytedance.ad.utils.orEmpty
import com.bytedance.ad.utils.rom.RomUtils
import com.bytedance.ad.widget.placeholder.ShimmerBuilderFactory
import com.bytedance.ad.widget.placeholder.ShimmerPlaceholder
import com.bytedance.ad.widget.dialog.BottomListDialog
import com.bytedance.ad.widget.refresh.CustomRefreshHeaderLayout
import com.bytedance.mpaas.activity.BaseActivity
import kotlinx.coroutines.launch
import magicindicator.buildins.commonnavigator.CommonNavigator
import magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView

/**
 * MainViewModel is shared with the host activity, so user or account changes made elsewhere
 * trigger a full reload here, while SaleViewModel belongs to this fragment alone.
 */
class SaleFragment : AppBaseFragment() {

    /**
     * Assigned in createContentView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mSaleBinding: FragmentSaleBinding
    /**
     * Assigned in setupViewPager through initView, so initView has to run before
     * observeViewModels, because the salePanel observer calls notifyDataSetChanged on it.
     */
    private lateinit var mViewPagerAdapter: ViewPagerAdapter
    private var mErrorView: View? = null
    /**
     * Index of the selected page, starting at 0 like ViewPager2. selectOption uses it as the key
     * into selectedIndexes.
     */
    private var mCurrentIndex: Int = 0
    private var mLoading: Boolean = false
    private var mPlaceholder: ShimmerPlaceholder? = null

    /**
     * Scoped to requireActivity(), so other fragments in the same activity get this same instance.
     */
    private val mainViewModel by lazy { ViewModelProvider(requireActivity()).get(MainViewModel::class.java) }

    private val saleViewModel by lazy { ViewModelProvider(this).get(SaleViewModel::class.java) }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        mSaleBinding = FragmentSaleBinding.inflate(inflater, container, false)
        return mSaleBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeViewModels()
        // The first load is posted to run once, 800 ms after the view is set up, and shows loading
        // style 0.
        mSaleBinding.refreshLayout.postDelayed({ requestPageData(loadingStyle = 0) }, 800)
    }

    override fun clearCache() {
    }

    override fun onResume() {
        super.onResume()
        MainDialogManager.tryShowDialog(2)
        // Role 0 sends the mine-work event and any other role sends the team-work event. With no
        // crmUser, no event is sent.
        AccountManager.getInstance().crmUser?.run {
            if (role == 0) {
                EventTracker.newEvent("flyfish_app_sales_mine_work_click")
                        .addString("enter_mine_work_tab_from", "default")
                        .send()
            } else {
                EventTracker.newEvent("flyfish_app_sales_team_work_click")
                        .addString("enter_team_work_tab_from", "default")
                        .send()
            }
        }
        SessionState.clearPending()
        // The same page key is used as in onPause, so each resume-to-pause span is recorded as one
        // visit.
        PageTimeTracker.recordPageIn(2)
    }

    override fun onPause() {
        super.onPause()
        PageTimeTracker.recordPageOut(2)
    }

    private fun observeViewModels() {
        saleViewModel.entrances.observe(viewLifecycleOwner) {
            renderEntrances(it)
        }
        // Both adapters read their counts and titles from salePanel.value, so both are refreshed
        // on every change.
        saleViewModel.salePanel.observe(viewLifecycleOwner) {
            mNavigatorAdapter.b()
            mViewPagerAdapter.notifyDataSetChanged()
        }
        saleViewModel.loadFailed.observe(viewLifecycleOwner) { showErrorView() }
        saleViewModel.selectedOption.observe(viewLifecycleOwner) { mSaleBinding.tvChooseDate.text = it.label }
        // A user or an account change reloads everything with refreshAll set, under loading style
        // 0.
        mainViewModel.crmUser.observe(viewLifecycleOwner) {
            requestPageData(refreshAll = true, loadingStyle = 0)
        }
        mainViewModel.crmAccount.observe(viewLifecycleOwner) {
            requestPageData(refreshAll = true, loadingStyle = 0)
        }
    }


    /**
     * Clears the header and rebuilds it, so a null list leaves it empty. Each item gets the total
     * and its own index: three entrances give calls with size 3 and indexes 0, 1 and 2.
     */
    private fun renderEntrances(entrances: List<SaleEntrance>?) {
        mSaleBinding.topContainer.removeAllViews()
        entrances?.forEachIndexed { index, entrance ->
            mSaleBinding.topContainer.addView(SaleEntranceItemBuilder.createEntranceItem(
                    entrances.size,
                    entrance,
                    index,
                    mSaleBinding.topContainer,
                    requireContext()
            ))
        }
    }

    private fun initView() {
        val statusHeight = ScreenUtils.getStatusBarHeight(context)
        // The spacer is sized to the status bar. The safe cast skips the behavior setup when the
        // app bar uses a different behavior.
        mSaleBinding.viewStatusBar.layoutParams.height = statusHeight
        (mSaleBinding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).run {
            (behavior as? HeaderBackgroundBehavior)?.setStateBarView(mSaleBinding.viewStatusBar)
        }
        mSaleBinding.refreshLayout.b(false)
        mSaleBinding.refreshLayout.a(CustomRefreshHeaderLayout(context))
        mSaleBinding.refreshLayout.e(true)
        // Unlike requestPageData, this path calls no onStateChanged before loading, then resets
        // with style 3 and hides the error view once the load returns.
        mSaleBinding.refreshLayout.a {
            lifecycleScope.launch {
                saleViewModel.getSalePageData(true)
                onStateReset(3)
                hideErrorView()
            }
        }
        mSaleBinding.tvChooseDate.setOnClickListener {
            showOptionDialog()
        }
        setupViewPager()
    }

    private fun setupViewPager() {
        mViewPagerAdapter = ViewPagerAdapter(this@SaleFragment)
        mSaleBinding.run {
            viewPager.adapter = mViewPagerAdapter
            // One page on each side of the current one stays created.
            viewPager.offscreenPageLimit = 1
            tabLayout.run {
                navigator = CommonNavigator(this@SaleFragment.context).apply {
                    isAdjustMode = false
                    adapter = mNavigatorAdapter
                }
                magicindicator.c.a(tabLayout, viewPager)
            }
            viewPager.apply {
                // Keeps the date option in sync with the selected page and logs the page's event
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    // Maps the page to its stored option. If page 1 has selectedIndexes[1] = 2,
                    // selectedOption becomes options[2], and the observer shows its label. The
                    // page event is logged only when the position falls inside the tab options.
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        mCurrentIndex = position
                        val index = saleViewModel.selectedIndexes[position]
                        saleViewModel.selectedOption.value = saleViewModel.options[index]
                        saleViewModel.salePanel.value?.tabs?.options?.run {
                            if (position < size) {
                                EventTracker.newEvent(get(position).logParams.key.orEmpty()).send()
                            }
                        }
                    }
                })
            }
        }
    }

    private fun showOptionDialog() {
        saleViewModel.salePanel.value?.tabs?.logParams?.key?.let {
            EventTracker.newEvent(it).send()
        }

        // Labels keep the order of options, so a dialog position is also an index into options.
        val options = mutableListOf<String>()
        saleViewModel.options.forEach { option ->
            options.add(option.label)
        }

        BottomListDialog.Builder().apply {
            setBottomButtonText("取消")
            setItems(ArrayList(options)) { position ->
                selectOption(position)
            }
        }.show(activity as BaseActivity?)
    }

    /**
     * Picking the option the page already has does nothing. On page 2 with selectedIndexes[2] = 0,
     * picking 1 stores 1, updates the shown label and emits the pair (2, options[1]) on
     * optionSelection.
     */
    private fun selectOption(position: Int) {
        if (position == saleViewModel.selectedIndexes[mCurrentIndex]) {
            return
        }
        val option = saleViewModel.options[position]
        saleViewModel.selectedIndexes[mCurrentIndex] = position
        saleViewModel.selectedOption.value = option
        saleViewModel.optionSelection.value = mCurrentIndex to option
    }

    private fun showLoading() {
        // The flag keeps a repeated call from building a second placeholder. hideLoading clears
        // it, so each show pairs with one hide.
        if (!mLoading) {
            mLoading = true
            mSaleBinding.refreshLayout.visibility = View.GONE
            mSaleBinding.skeletonContainer.visibility = View.VISIBLE
            // The shimmer is built over spacePlaceholder and is disabled on Meizu ROMs.
            mPlaceholder = ShimmerBuilderFactory.create(mSaleBinding.spacePlaceholder)
                    .setIntensity(R.layout.placeholder_sale_view)
                    .setEnabled(!RomUtils.isMeizu())
                    .setColor(R.color.transparent_white_50)
                    .build()
        }
    }

    private fun hideLoading() {
        // Does nothing unless showLoading ran first, so extra calls are harmless.
        if (mLoading) {
            mLoading = false
            mSaleBinding.refreshLayout.visibility = View.VISIBLE
            mSaleBinding.skeletonContainer.visibility = View.GONE
            mPlaceholder?.hide()
        }
    }

    /**
     * The same loadingStyle goes to onStateChanged and onStateReset. Because getSalePageData
     * suspends, the reset and the hiding of the error view wait for the load. The coroutine is
     * tied to lifecycleScope and is cancelled when the fragment is destroyed.
     */
    private fun requestPageData(refreshAll: Boolean = false, loadingStyle: Int) {
        lifecycleScope.launch {
            onStateChanged(loadingStyle)
            saleViewModel.getSalePageData(refreshAll)
            onStateReset(loadingStyle)
            hideErrorView()
        }
    }

    override fun onShowError() {
        super.onShowError()
        showLoading()
    }

    override fun onHideError() {
        super.onHideError()
        hideLoading()
    }

    override fun onShowEmpty() {
        super.onShowEmpty()
        mSaleBinding.refreshLayout.e()
    }

    override fun onHideEmpty() {
        super.onHideEmpty()
        mSaleBinding.refreshLayout.b()
    }

    // Inflates the no-network stub on first use; later calls only show it again
    private fun showErrorView() {
        if (mErrorView == null) {
            mErrorView = mSaleBinding.viewNoNetwork.inflate().apply {
                findViewById<TextView>(com.bytedance.ies.bullet.kit.web.R.id.btn_refresh).setOnClickListener {
                    // The retry button reloads with loading style 4 and leaves refreshAll false.
                    requestPageData(loadingStyle = 4)
                }
            }
        } else {
            mErrorView?.visibility = View.VISIBLE
        }
    }

    private fun hideErrorView() {
        // Does nothing before the stub has been inflated.
        mErrorView?.visibility = View.GONE
    }

    /**
     * Built lazily on first access in setupViewPager. Before salePanel has a value, getCount
     * returns 0, so the strip is empty.
     */
    private val mNavigatorAdapter by lazy {
        object : CommonNavigatorAdapter() {
            override fun getCount() = saleViewModel.salePanel.value?.tabs?.options?.size ?: 0
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ScaleTransitionPagerTitleView(context).apply {
                    saleViewModel.salePanel.value?.tabs?.options?.get(index)?.name?.let { text = it }
                    minScale = 0.85f
                    selectedColor = resources.getColor(R.color.black_1)
                    normalColor = resources.getColor(R.color.black_2)
                    textSize = 18f
                    // Tapping a title moves the pager to that page, and the page callback then
                    // updates the option and logs the event.
                    setOnClickListener {
                        mSaleBinding.viewPager.currentItem = index
                    }
                }
                return titleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context).apply {
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineHeight = ScreenUtils.dpToPx(2).toFloat()
                    roundRadius = ScreenUtils.dpToPx(1).toFloat()
                    lineWidth = ScreenUtils.dpToPx(16).toFloat()
                    startInterpolator = AccelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(2.0f)
                    setColors(resources.getColor(R.color.blue_1))
                }
                return indicator
            }

        }
    }

    /**
     * Declared inner so it can read saleViewModel. Its count uses the same expression as the
     * navigator's getCount, so every tab has a page.
     */
    inner class ViewPagerAdapter(fragment: Fragment) :
            FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int =
                saleViewModel.salePanel.value?.tabs?.options?.size ?: 0

        /**
         * Each page is a routed fragment told its position through page_index. The cast throws if
         * the route does not yield a Fragment. ARouter hands route extras only to framework and
         * support-library fragments, so an androidx page gets them here.
         */
        override fun createFragment(position: Int): Fragment =
                ARouter.getInstance().build("/main/sale/report")
                        .withInt("page_index", position)
                        .let { page -> (page.navigation() as Fragment).apply { arguments = page.extras } }
    }
}

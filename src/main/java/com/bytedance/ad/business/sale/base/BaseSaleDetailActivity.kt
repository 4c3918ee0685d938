/*
 * Base screen for detail pages that pairs a collapsing header and nav bar with a tabbed
 * ViewPager2, pull to refresh, shimmer placeholders, full-screen status overlays and a bottom
 * follow-up input panel. Subclasses supply the fragments, titles, header card, pager adapter,
 * bottom click listener, initData and loadPage. mBinding is assigned in createContentView and
 * every other method reads it. initContent then wires the pieces in a fixed order and ends with
 * the first loadPage. headerHeight is measured only after layout, so header math reads 0 until
 * then. The input and keyboard flags let hideBottomInputView hand the final hide over to
 * onKeyboardChange.
 */
package com.bytedance.ad.business.sale.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.crm.R
import com.bytedance.ad.crm.binding.ActivitySaleDetailBaseBinding
import com.bytedance.ad.utils.SystemUtils
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.utils.rom.RomUtils
import com.bytedance.ad.widget.refresh.CustomRefreshHeaderLayout
import com.bytedance.ad.widget.toast.ToastUtils
import com.bytedance.ad.widget.placeholder.ShimmerBuilderFactory
import com.bytedance.ad.widget.placeholder.ShimmerPlaceholder
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import java.util.ArrayList
import magicindicator.buildins.commonnavigator.CommonNavigator
import magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView
import magicindicator.view.CustomHorizontalScrollview

/**
 * 用于封装各模块详情页
 */
abstract class BaseSaleDetailActivity : AppBaseActivity() {

    /**
     * Assigned only in createContentView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: ActivitySaleDetailBaseBinding
        protected set
    /**
     * Receives submitted follow-up text; while it is null, a valid submit still clears the text
     * and closes the panel.
     */
    private var listener: InputSubmitListener? = null
    /**
     * True from showBottomInput until the panel is hidden; onBackPressed uses it to close the
     * panel before leaving the screen.
     */
    private var inputShowing = false
    /**
     * Set when a hide has to wait for the keyboard to close; onKeyboardChange clears it and hides
     * the panel.
     */
    private var inputHidePending = false
    private var keyboardVisible = false
    /**
     * These flags stop a second overlay from being stacked; clearStatusView resets both.
     */
    private var networkErrorShown = false
    private var noAccessShown = false
    private var toolbarHeight = 0
    /**
     * Height of the header AppBarLayout in px, taken after layout; it stays 0 until the first post
     * runs.
     */
    private var headerHeight = 0

    /**
     * List position is the tab index, and the navigator's tab count comes from its size.
     */
    lateinit var mFragmentList: ArrayList<Fragment>
        protected set

    /**
     * The returned list must have at least as many entries as the saved fragmentListSize, because
     * restored fragments are written into it by index.
     */
    abstract fun createFragments(): ArrayList<Fragment>

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // 恢复时重建fragment实例
        outState.putInt("fragmentListSize", mFragmentList.size)
    }

    /**
     * This is lazy, so getCount() first runs after initContent has filled mFragmentList.
     */
    private val navigatorAdapter by lazy {
        object : CommonNavigatorAdapter() {
            override fun getCount(): Int = mFragmentList.size

            /**
             * Each title shows getTabTitle(index), uses the main text color when selected and the
             * second text color otherwise, and on click selects its page.
             */
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return ScaleTransitionPagerTitleView(context).apply {
                    minScale = 1f
                    text = getTabTitle(index)
                    selectedColor = resources.getColor(R.color.color_main_text)
                    normalColor = resources.getColor(R.color.color_second_text)
                    textSize = 16f
                    setPadding(ScreenUtils.dpToPx(12), 0, ScreenUtils.dpToPx(12), 0)
                    setOnClickListener {
                        mBinding.viewPager.currentItem = index
                    }
                }
            }

            /**
             * Draws a 2dp line with 1dp rounded ends in blue_1 under the selected title.
             */
            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    mode = 1
                    lineHeight = ScreenUtils.dpToPx(2).toFloat()
                    roundRadius = ScreenUtils.dpToPx(1).toFloat()
                    setColors(resources.getColor(R.color.blue_1))
                }
            }
        }
    }

    override fun initContent(savedInstanceState: Bundle?) {
        toolbarHeight = ScreenUtils.dpToPx(44)

        // Fresh instances come first, then any fragments kept by the fragment manager replace
        // them.
        mFragmentList = createFragments()
        // 恢复fragment实例
        savedInstanceState?.let {
            val fragmentListSize = it.getInt("fragmentListSize")
            for (i in 0 until fragmentListSize) {
                // FragmentStateAdapter tags its fragments "f" plus the item id, so with item ids
                // equal to positions this finds the instance the manager actually restored,
                // keeping mFragmentList in step with what is on screen.
                val savedFragment = supportFragmentManager.findFragmentByTag("f$i")
                savedFragment?.let {
                    mFragmentList[i] = it
                }
            }
        }

        setupNavBar()
        setupPagerAndRefresh()
        bindBottomActions()
        initData()
        // The bar holds the buttons of every detail page; each page shows only those its initData wires.
        for (button in mBinding.bottomFunctionContainer.root.children) {
            // followUpButton always has a listener from bindBottomActions, so it is never hidden
            // here.
            if (!button.hasOnClickListeners()) button.visibility = View.GONE
        }
        // Runs last, so the views, listeners and subclass data are ready before loading begins.
        loadPage(2)
    }

    private fun setupNavBar() {
        val statusBarHeight = ScreenUtils.getStatusBarHeight(mContext)
        val navBar = mBinding.navBarContainer
        val layoutParams = navBar.layoutParams as ViewGroup.MarginLayoutParams
        // The status bar is translucent (see isTransparentBar), so the nav bar is pushed
        // below it by the status bar height.
        layoutParams.setMargins(0, statusBarHeight, 0, 0)
        mBinding.navBarContainer.layoutParams = layoutParams

        mBinding.navTitle.text = getNavTitle()

        mBinding.navBack.setOnClickListener { finish() }
        val navIconId = getNavIconRes()
        mBinding.navIcon.setImageDrawable(getDrawable(navIconId))
        setupHeaderCard(mBinding.headerCard)
    }

    private fun setupPagerAndRefresh() {
        // post waits until the header is laid out; measuring earlier would give 0.
        mBinding.headerContainer.post {
            headerHeight = mBinding.headerContainer.height
        }

        // Example: headerHeight 300px and toolbarHeight 132px (44dp at 3x). Once |verticalOffset|
        // reaches 168, only 132px of header are left, and navDesc appears in the nav bar.
        mBinding.headerContainer.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (headerHeight != 0
                && headerHeight - Math.abs(verticalOffset) <= toolbarHeight
            ) {
                mBinding.navDesc.visibility = View.VISIBLE
            } else {
                // The check only ever hides a visible navDesc; an INVISIBLE one is left as it is.
                if (mBinding.navDesc.visibility == View.VISIBLE) {
                    mBinding.navDesc.visibility = View.GONE
                }
            }

        })

        mBinding.viewPager.adapter = createPagerAdapter()

        val commonNavigator = CommonNavigator(this)
        // With adjust mode off, each title keeps its text width plus 12dp padding per side and the
        // strip can scroll, which is why the edge shadows below exist.
        commonNavigator.isAdjustMode = false
        commonNavigator.adapter = navigatorAdapter

        commonNavigator.setIndicatorScrollListener(object :
            CustomHorizontalScrollview.a {
            // The left shadow shows whenever the strip can scroll at all; the right one shows
            // while scrollX < lineWidth. For example, scrollX 0 with lineWidth 200 shows it.
            override fun a(maxScrollRange: Int, scrollX: Int, lineWidth: Int) {
                setViewVisible(mBinding.leftShadow, maxScrollRange > 0)
                setViewVisible(mBinding.rightShadow, scrollX < lineWidth)
            }
        })
        mBinding.tabLayout.navigator = commonNavigator
        magicindicator.c.a(mBinding.tabLayout, mBinding.viewPager)

        // Only pull-down refresh is used; a pull calls loadPage(3, false), and onHideEmpty ends
        // the refresh animation.
        mBinding.refreshLayout.setEnableLoadMore(false)
        mBinding.refreshLayout.setRefreshHeader(CustomRefreshHeaderLayout(mContext))
        mBinding.refreshLayout.setEnableHeaderTranslationContent(true)
        mBinding.refreshLayout.setEnableNestedScroll(true)
        mBinding.refreshLayout.setOnRefreshListener(OnRefreshListener {
            loadPage(3, false)
        })
    }

    abstract fun getNavTitle(): String

    abstract fun getNavIconRes(): Int

    abstract fun setupHeaderCard(headerParent: FrameLayout)

    abstract fun createPagerAdapter(): FragmentStateAdapter

    abstract fun getTabTitle(position: Int): String

    abstract fun getBottomClickListener(): View.OnClickListener

    /**
     * Calls in this class pass 1 from the retry button, 2 from initContent and 3 with reload false
     * from pull to refresh.
     */
    abstract fun loadPage(from: Int, reload: Boolean = true)

    abstract fun initData()

    /**
     * Toggles only between VISIBLE and INVISIBLE so the shadow keeps its space; a GONE view is
     * never changed.
     */
    private fun setViewVisible(view: View, visible: Boolean) {
        if (visible) {
            if (view.visibility == View.INVISIBLE) view.visibility = View.VISIBLE
        } else {
            if (view.visibility == View.VISIBLE) view.visibility = View.INVISIBLE
        }
    }

    private var skeletonShowing = false
    private var headerSkeleton: ShimmerPlaceholder? = null

    /**
     * Swaps the refresh layout for the skeleton container and puts shimmer placeholders over the
     * header, the page content and the bottom bar. Shimmer is turned off where RomUtils.isMeizu()
     * returns true.
     */
    private fun showSkeleton() {
        // The guard stops the skeletons from being bound a second time when onShowError repeats.
        // hideSkeleton uses the same flag, so the calls pair up.
        if (!skeletonShowing) {
            skeletonShowing = true
            mBinding.refreshLayout.visibility = View.GONE
            mBinding.skeletonContainer.visibility = View.VISIBLE

            headerSkeleton =
                ShimmerBuilderFactory.create(mBinding.headerContent)
                    .setIntensity(R.layout.placeholder_sale_detail_header_view)
                    .setEnabled(!RomUtils.isMeizu())
                    .setColor(R.color.transparent_white_50)
                    .build()
            contentSkeleton =
                ShimmerBuilderFactory.create(mBinding.pageContent)
                    .setIntensity(R.layout.placeholder_sale_detail_content_view)
                    .setEnabled(!RomUtils.isMeizu())
                    .setColor(R.color.transparent_white_50)
                    .build()
            bottomSkeleton =
                ShimmerBuilderFactory.create(mBinding.bottomFunctionContainer.root)
                    .setIntensity(R.layout.placeholder_sale_detail_bottom_view)
                    .setEnabled(!RomUtils.isMeizu())
                    .setColor(R.color.transparent_white_50)
                    .build()
        }
    }

    /**
     * The placeholders are hidden but kept in their fields; the next showSkeleton builds new ones.
     */
    private fun hideSkeleton() {
        if (skeletonShowing) {
            skeletonShowing = false
            mBinding.refreshLayout.visibility = View.VISIBLE
            mBinding.skeletonContainer.visibility = View.GONE

            headerSkeleton?.hide()
            contentSkeleton?.hide()
            bottomSkeleton?.hide()
        }
    }

    private var contentSkeleton: ShimmerPlaceholder? = null
    private var bottomSkeleton: ShimmerPlaceholder? = null


    /**
     * Pixels the header can collapse before only the toolbar height is left, e.g. 300 - 132 = 168.
     * Before the header is measured, this gives -toolbarHeight.
     */
    fun getHeaderScrollRange(): Int {
        return headerHeight - toolbarHeight
    }

    /**
     * Call this after the header content changes size; the new height is read on the next post,
     * after layout.
     */
    fun refreshHeaderHeight() {
        mBinding.headerContainer.post {
            headerHeight = mBinding.headerContainer.height
        }
    }

    /** Load type 2 (the first load) shows the placeholders while the page loads. */
    override fun onShowError() {
        super.onShowError()
        showSkeleton()
    }

    override fun onHideError() {
        super.onHideError()
        hideSkeleton()
    }

    /**
     * Writes the offset straight to the AppBarLayout behavior: 0 fully expands the header and
     * negative values collapse it. If the behavior is not an AppBarLayout.Behavior, nothing
     * happens.
     */
    fun setHeaderScrollOffset(offset: Int) {
        val params = mBinding.headerContainer.layoutParams as CoordinatorLayout.LayoutParams
        (params.behavior as? AppBarLayout.Behavior)?.let { behavior ->
            behavior.topAndBottomOffset = offset
        }
    }

    /** Load type 3 (pull to refresh) ends here. */
    override fun onHideEmpty() {
        super.onHideEmpty()
        // Expands the header fully before the refresh animation is finished.
        setHeaderScrollOffset(0)
        mBinding.refreshLayout.finishRefresh()
    }

    fun onLoadMoreFinished() {
        mBinding.refreshLayout.finishLoadMore()
    }

    /**
     * The overlay is inflated with attachToRoot false and then added by hand. Its background is
     * cleared so the container shows through. Retry calls loadPage(1). Pull to refresh stays
     * enabled here, unlike in showNoAccess.
     */
    fun showNetworkError() {
        if (!networkErrorShown) {
            mBinding.bottomFunctionContainer.root.visibility = View.GONE
            val layoutInflater = LayoutInflater.from(mContext)
            val view =
                layoutInflater.inflate(R.layout.view_no_network, mBinding.flIllegalContainer, false)
            view.background = null
            val btnRefresh = view.findViewById<TextView>(R.id.btn_refresh)
            btnRefresh.setOnClickListener {
                loadPage(1)
            }

            mBinding.flIllegalContainer.visibility = View.VISIBLE
            mBinding.flIllegalContainer.addView(view)
            networkErrorShown = true
        }
    }

    fun showNoAccess() {
        if (!noAccessShown) {
            mBinding.bottomFunctionContainer.root.visibility = View.GONE
            // Once refresh is disabled, only clearStatusView turns it back on.
            mBinding.refreshLayout.setEnableRefresh(false)
            val layoutInflater = LayoutInflater.from(mContext)
            val view = layoutInflater.inflate(R.layout.view_empty_common, mBinding.flIllegalContainer, false)
            val iconEmpty = view.findViewById<ImageView>(R.id.img_empty_icon)
            val tvEmpty = view.findViewById<TextView>(R.id.tv_empty_tips)
            iconEmpty.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_no_access))
            tvEmpty.text = "暂无查看权限"
            mBinding.flIllegalContainer.visibility = View.VISIBLE
            mBinding.flIllegalContainer.addView(view)
            noAccessShown = true
        }
    }

    /**
     * Does nothing when no overlay is shown; otherwise it restores the bottom bar and refresh for
     * either overlay and drops every overlay view.
     */
    fun clearStatusView() {
        if (networkErrorShown || noAccessShown) {
            mBinding.bottomFunctionContainer.root.visibility = View.VISIBLE
            mBinding.refreshLayout.setEnableRefresh(true)
            networkErrorShown = false
            noAccessShown = false
            mBinding.flIllegalContainer.visibility = View.GONE
            mBinding.flIllegalContainer.removeAllViews()
        }
    }

    interface InputSubmitListener {
        /**
         * Called with text that is not blank and is at most 1000 characters long.
         */
        fun onSubmit(text: String?)
    }

    private fun bindBottomActions() {
        // The subclass listener runs first, then the input panel opens.
        mBinding.bottomFunctionContainer.followUpButton.setOnClickListener { view ->
            getBottomClickListener().onClick(view)
            showBottomInput()
        }

        mBinding.inputCancel.setOnClickListener { hideBottomInputView() }
        mBinding.inputSubmit.setOnClickListener {
            val content = mBinding.bottomInput.text.toString()
            // Whitespace-only text such as "   " is rejected. On either rejection the typed text
            // stays in the field.
            if (content.isBlank()) {
                ToastUtils.showToast(
                    mContext,
                    "请输入跟进记录"
                )
                return@setOnClickListener
            }
            // Exactly 1000 characters is still accepted; 1001 is rejected.
            if (content.length > 1000) {
                ToastUtils.showToast(
                    mContext,
                    "跟进记录不可超过1000字"
                )
                return@setOnClickListener
            }
            // content already holds the text, so the field can be cleared at once and a reopened
            // panel starts empty.
            mBinding.bottomInput.setText(null)
            // The listener runs only after the panel is closing: at once without a keyboard, or
            // 300ms after the keyboard was asked to hide.
            hideBottomInputView(Runnable {
                listener?.onSubmit(content)
            })
        }
    }


    fun setInputSubmitListener(listener: InputSubmitListener) {
        this.listener = listener
    }


    /**
     * Swaps the bottom bar for the input panel. Tapping the backdrop closes it, and a clickable
     * inputContainer keeps taps inside the panel from reaching the backdrop. The field gets focus
     * before the keyboard is requested.
     */
    private fun showBottomInput() {
        inputShowing = true
        mBinding.bottomFunctionContainer.root.visibility = View.GONE
        mBinding.bottomInputContainer.visibility = View.VISIBLE
        mBinding.bottomInputContainer.setOnClickListener { hideBottomInputView() }
        mBinding.inputContainer.isClickable = true
        mBinding.bottomInput.isFocusableInTouchMode = true
        mBinding.bottomInput.requestFocus()
        SystemUtils.showSoftInput(mBinding.bottomInput)
    }


    private fun hideBottomInputView(runnable: Runnable? = null) {
        // With the keyboard up, the panel is not hidden here. onKeyboardChange finishes
        // the hide when it sees inputHidePending, so the layout does not jump while the keyboard
        // is still closing.
        if (keyboardVisible) {
            inputHidePending = true
            SystemUtils.hideSoftInput(mBinding.bottomInput)
            // 等待键盘收起后再执行
            mBinding.bottomInputContainer.postDelayed({
                runnable?.run()
            }, 300)
        } else {
            // Without a keyboard the callback runs first, then the panel is swapped back for the
            // bottom bar.
            runnable?.run()
            inputShowing = false
            mBinding.bottomFunctionContainer.root.visibility = View.VISIBLE
            mBinding.bottomInputContainer.visibility = View.GONE
        }
    }

    /**
     * While the input panel is open, Back only closes it.
     */
    override fun onBackPressed() {
        if (inputShowing) {
            hideBottomInputView()
        } else {
            super.onBackPressed()
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        rootView: LinearLayout
    ): View {
        // With attachToRoot false, rootView only supplies layout params; the view is returned, not
        // added here.
        mBinding = ActivitySaleDetailBaseBinding.inflate(inflater, rootView, false)
        return mBinding.root
    }

    /**
     * The translucent status bar is why setupNavBar pushes the nav bar down by the status bar
     * height.
     */
    override fun isTransparentBar(): Boolean {
        return true
    }

    override fun isImmersionPaddingEnabled(): Boolean {
        return true
    }

    /**
     * 记录键盘状态，并完成延迟的底部输入框隐藏
     */
    override fun onKeyboardChange(visible: Boolean, keyboardHeight: Int) {
        super.onKeyboardChange(visible, keyboardHeight)
        keyboardVisible = visible
        // Any keyboard change finishes a pending hide; the flag is set only by
        // hideBottomInputView, after it asks the keyboard to hide.
        if (inputHidePending) {
            inputShowing = false
            inputHidePending = false
            mBinding.bottomInputContainer.visibility = View.GONE
            mBinding.bottomFunctionContainer.root.visibility = View.VISIBLE
        }
    }
}

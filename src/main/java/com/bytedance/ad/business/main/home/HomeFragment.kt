/*
 * Drives the home tab: it shows the user's header, account switching, scanning and a refreshable
 * pager of top tabs whose data comes from a fragment-scoped HomeViewModel. onViewCreated wires the
 * views, registers observers and then starts the first load. Observers on HomeViewModel and the
 * activity-scoped MainViewModel redraw the tabs, error and guide dialogs and trigger reloads after
 * user or account changes. The placeholder, error layout and pager share the same screen area, so
 * the show and hide helpers switch between them. Flags such as firstLoadDone, ignoreNextPageSelect
 * and tabIndexRestored stop first-time events from counting twice.
 */
package com.bytedance.ad.business.main.home

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.business.base.AppBaseFragment
import com.bytedance.ad.business.main.HomeGuideDialog
import com.bytedance.ad.business.main.MainActivity
import com.bytedance.ad.business.main.MainViewModel
import com.bytedance.ad.business.main.dialog.MainDialogManager
import com.bytedance.ad.business.main.entity.TopTabItem
import com.bytedance.ad.business.main.home.sub.HomeSubFragment
import com.bytedance.ad.crm.R
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.utils.SessionState
import com.bytedance.ad.utils.CrmSpHelper
import com.bytedance.ad.utils.LogUtils
import com.bytedance.ad.utils.PageTimeTracker
import com.bytedance.ad.utils.SystemUtils
import com.bytedance.ad.utils.rom.RomUtils
import com.bytedance.ad.utils.hide
import com.bytedance.ad.utils.show
import com.bytedance.ad.utils.getOrNull
import com.bytedance.ad.utils.truncateWithEllipsis
import com.bytedance.ad.utils.reportEventWithParams
import com.bytedance.ad.widget.toast.ToastUtils
import com.bytedance.ad.widget.placeholder.ShimmerBuilderFactory
import com.bytedance.ad.widget.placeholder.ShimmerPlaceholder
import com.bytedance.ad.widget.refresh.CustomRefreshHeaderLayout
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.deliver.universal.ui.dialog.CommonDialog2
import com.bytedance.debugtools.util.PermissionUtils
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.bdp.appbase.process.BdpProcessManager
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.ss.android.common.app.permission.PermissionResultHandler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import magicindicator.MagicIndicator
import magicindicator.buildins.commonnavigator.CommonNavigator
import magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView

class HomeFragment : AppBaseFragment() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * Scoped to the activity, so user, account, mask and dialog state set here is seen by the
     * activity and its other fragments.
     */
    private val mainViewModel: MainViewModel by lazy { ViewModelProvider(requireActivity()).get(MainViewModel::class.java) }
    /**
     * Scoped to this fragment; it holds the tab data that both adapters read through homeEntity.
     */
    private val homeViewModel: HomeViewModel by lazy { ViewModelProvider(this).get(HomeViewModel::class.java) }
    private val pagerAdapter: HomePagerAdapter by lazy { HomePagerAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent on every creation of the fragment, including re-creation after the process or
        // configuration changes.
        EventTracker.newEvent("flyfish_app_enter_home_tab").addString("enter_home_tab_from", "default").send()
    }

    override fun onPause() {
        super.onPause()
        PageTimeTracker.recordPageOut(0)
    }

    override fun onResume() {
        super.onResume()
        // Runs before the page-in record and the dialog attempt, on every return to the
        // foreground.
        submitPendingSession()
        PageTimeTracker.recordPageIn(0)
        MainDialogManager.tryShowDialog(0)
    }
    
    /**
     * Does nothing unless SessionState reports a pending session, so repeated resumes submit it
     * only once.
     */
    private fun submitPendingSession() {
        if (!SessionState.isPending) {
            return
        }
        SessionState.submitPending()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStatusBar()
        bindUserInfo()
        initTenantSwitch()
        initScan()
        initRefresh()
        initTabs()
        subscribeUI()

        // Called last so that every observer and view listener is in place before data starts
        // arriving.
        initData()
    }

    private fun initData() {
        // Steps run in order in one coroutine: the loading state is set, initPageData is awaited,
        // the placeholder is removed, and only then is the guide requested.
        lifecycleScope.launch {
            onStateChanged(2)
            homeViewModel.initPageData()
            onHideError()
            homeViewModel.requestHomeGuide()
        }

        // After two seconds firstLoadDone is forced true, so later crmUser emissions reload the
        // page even if none arrived in that window.
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.postDelayed({
            firstLoadDone = true
        }, 2000)
    }


    /**
     * Sizes the spacer view to the status bar height and hands it to HomeHeaderBehavior. The cast
     * requires app_bar_view to exist inside a CoordinatorLayout.
     */
    private fun initStatusBar() {
        val statusHeight = ScreenUtils.getStatusBarHeight(context)
        view?.findViewById<View>(R.id.view_status_bar)?.layoutParams?.height = statusHeight

        val appBar = view?.findViewById<AppBarLayout>(R.id.app_bar_view)
        val layoutParams = appBar?.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior
        if (behavior is HomeHeaderBehavior) {
            behavior.setStateBarView(view!!.findViewById(R.id.view_status_bar))
        }
    }

    private fun initRefresh() {
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.let {
            it.setEnableLoadMore(false)
            it.setRefreshHeader(CustomRefreshHeaderLayout(context))
            it.setEnableOverScrollDrag(true)
            // A pull refresh reloads the SMS template config and the page; finishRefresh runs only
            // after refreshPage returns, so the header stays visible during the load.
            it.setOnRefreshListener {
                mainViewModel.requestSmsTemplateConfig()
                lifecycleScope.launch {
                    // Clears any earlier tab error so the pager is visible again before new data
                    // arrives.
                    hideTabError()
                    homeViewModel.refreshPage()
                    view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
                }
            }
        }
    }

    private fun initTabs() {
        view?.findViewById<MagicIndicator>(R.id.indicator)?.setNavigator(CommonNavigator(context).apply {
            setAdapter(indicatorAdapter)
        })

        view?.findViewById<ViewPager2>(R.id.vp)?.offscreenPageLimit = 1
        view?.findViewById<ViewPager2>(R.id.vp)?.adapter = pagerAdapter
        // Links the indicator to the pager after the adapter is set; both views must already be
        // inflated.
        magicindicator.c.a(view?.findViewById<MagicIndicator>(R.id.indicator), view?.findViewById<ViewPager2>(R.id.vp))

        view?.findViewById<ViewPager2>(R.id.vp)?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // The first selection, the one caused by attaching the adapter, is not saved, so
                // it cannot overwrite the stored index with 0 before restoreSavedTab reads it.
                if (!ignoreNextPageSelect) {
                    CrmSpHelper.otherSp.edit().putInt("home_tab_index", position).apply()
                } else {
                    ignoreNextPageSelect = false
                }
                homeViewModel.pageIndex = position

                // Reports the logParams of the tab at the new position; nothing is sent when the
                // tab list is missing or the position is out of range.
                homeViewModel.tabs.value?.let {
                    reportEventWithParams(it.getOrNull(position)?.logParams)
                }
            }
        })
    }

    private var tabIndexRestored = false
    /**
     * Runs once per fragment instance. A saved index of 0 is skipped because the pager already
     * starts there, and the index must be below the tab count: saved 3 with 4 tabs moves to tab 3,
     * saved 3 with 3 tabs stays on tab 0. The short post delay lets the pager apply the new
     * adapter count first.
     */
    private fun restoreSavedTab(tabs: List<TopTabItem>) {
        if (tabIndexRestored) {
            return
        }
        tabIndexRestored = true

        val savedTabIndex = CrmSpHelper.otherSp.getInt("home_tab_index", 0)
        if (savedTabIndex == 0) {
            return
        }
        if (tabs.size > savedTabIndex) {
            view?.findViewById<ViewPager2>(R.id.vp)?.postDelayed({
                view?.findViewById<ViewPager2>(R.id.vp)?.setCurrentItem(savedTabIndex)
            }, 10)
        }
    }

    private fun subscribeUI() {
        // An empty page swaps the placeholder for the error layout with its retry button.
        homeViewModel.emptyState.observe(viewLifecycleOwner) {
            onHideError()
            showTabError()
        }

        homeViewModel.tabs.observe(viewLifecycleOwner) {
            onHideError()
            // With zero or one tab the indicator row is hidden; two or more tabs show it.
            if (it.size <= 1) {
                view?.findViewById<View>(R.id.indicator)?.hide()
            } else {
                view?.findViewById<View>(R.id.indicator)?.show()
            }
            indicatorAdapter.notifyDataSetChanged()
            pagerAdapter.notifyDataSetChanged()
            restoreSavedTab(it)
        }

        // The notification prompt is tried only when the home guide dialog is not shown, so the
        // two never appear together.
        homeViewModel.guide.observe(viewLifecycleOwner) {
            if (!HomeGuideDialog.showIfNeeded(it, requireActivity())) {
                showOpenNoticeDialog()
            }
        }

        homeViewModel.guideEmpty.observe(viewLifecycleOwner) {
            showOpenNoticeDialog()
        }

        mainViewModel.crmUser.observe(viewLifecycleOwner) {
            // The first user emission is skipped if it comes before the two-second timer, because
            // initData is already loading the page. Later emissions rebind the header, refresh
            // silently and rebuild the switch button.
            if (!firstLoadDone) {
                firstLoadDone = true
                return@observe
            }
            bindUserInfo()
            refreshPageData(true)
            initTenantSwitch()
        }

        // An account change rebinds the header, reloads with the loading state, ends the other app
        // processes and asks for the guide again.
        mainViewModel.crmAccount.observe(viewLifecycleOwner) {
            bindUserInfo()
            refreshPageData()
            killAppBrandProcess()
            lifecycleScope.launch {
                homeViewModel.requestHomeGuide()
            }
        }
    }

    private var firstLoadDone = false

    /**
     * Returns early when notifications are already enabled. Otherwise the prompt is limited by a
     * stored timestamp, where -1 means never shown: the window is 14 × 24 × 60 × 60 × 1000 =
     * 1,209,600,000 ms, so a prompt 13 days after the last one is skipped.
     */
    private fun showOpenNoticeDialog() {
      if (NotificationManagerCompat.from(LaunchApplication.sApplication)
          .areNotificationsEnabled()) {
        return
      }

      val lastShow = CrmSpHelper.otherSp
          .getLong("show_notice_open_guide", -1)
      val now = System.currentTimeMillis()
      // shown at most once every 14 days
      if (lastShow != -1L && now - lastShow < 14 * 24 * 60 * 60 * 1000) {
        return
      }

      // The timestamp is stored before the dialog is built, so the 14-day window starts even if
      // the user ignores the dialog.
      CrmSpHelper.otherSp.edit().putLong("show_notice_open_guide", now)
          .apply()
      CommonDialog2.Builder(requireContext())
          .setTitleText("开启消息通知提醒")
          .setDialogType(1)
          .setContentText("开启通知权限，及时获取\"新线索\"、\"返款到账\"等重要通知")
          .setButtons(listOf(CommonDialog2.DialogButton("取消",
              1) {

          },
              CommonDialog2.DialogButton("去开启",
                  3) {
                SystemUtils.openNotificationSettings(context)
              }))
          .create()
    }

  /**
   * Without camera permission an explanation dialog comes first: cancel only shows a toast and
   * confirm requests the permission. With permission the request goes straight through. Exceptions
   * from this path are logged, not rethrown.
   */
  private fun initScan() {
    view?.findViewById<ImageView>(R.id.img_scan)?.setOnClickListener {
      EventTracker.newEvent("flyfish_app_scan_click").send()
      try {
        if (!PermissionUtils.hasCameraPermission(activity)) {
          EventTracker.newEvent("flyfish_app_permission_call").send()
          CommonDialog2.Builder(requireContext())
            .setTitleText("申请相机权限").setDialogType(1).setContentText(
              "用于帮助您完成音视频信息发布、完成扫描二维码等需要使用该权限的相关功能")
            .setButtons(listOf(CommonDialog2.DialogButton("取消",
              1) {
              ToastUtils.showToast("请打开权限后使用功能")
            },
              CommonDialog2.DialogButton("去开启",
                3) {
                requestCameraPermission()
              }))
            .create()
        } else {
          requestCameraPermission()
        }
      } catch (e: Exception) {
        LogUtils.logException(e)
      }
    }
  }

  /**
   * Requires the host activity to be MainActivity; the scan page opens only when every requested
   * permission is granted.
   */
  private fun requestCameraPermission() {
    (activity as MainActivity).safeRequestPermission(
      arrayOf(Manifest.permission.CAMERA),
      object : PermissionResultHandler() {
        override fun onAllPermissionsGranted() {
          ARouter.getInstance().build("/function/scan/page")
            .navigation(this@HomeFragment.context)
        }

        override fun onPermissionDenied(permission: String) {
          ToastUtils.showToast("请开启相机权限使用扫码功能")
        }
      })
  }

    private var placeholderShown = false
    private var placeholderView: ShimmerPlaceholder? = null

    /**
     * Hides the pager, shows the placeholder area and builds a shimmer over it from the
     * placeholder layout; the shimmer is disabled on Meizu ROMs.
     */
    private fun showPlaceholder() {
        placeholderShown = true
        view?.findViewById<View>(R.id.vp)?.hide()
        view?.findViewById<View>(R.id.space_placeholder)?.show()
        placeholderView = ShimmerBuilderFactory.create(
            view?.findViewById<View>(R.id.space_placeholder))
            .setIntensity(R.layout.placeholder_home_view)
            .setEnabled(!RomUtils.isMeizu())
            .setColor(R.color.transparent_white_50)
            .build()
    }

    /**
     * Reverses showPlaceholder; placeholderView may still be null if showPlaceholder never ran.
     */
    private fun hidePlaceholder() {
        placeholderShown = false
        view?.findViewById<View>(R.id.vp)?.show()
        view?.findViewById<View>(R.id.space_placeholder)?.hide()
        placeholderView?.hide()
    }

    /**
     * A silent refresh calls refreshPage alone; otherwise refreshPage is wrapped in
     * onStateChanged(4) and onStateReset(4). The tab error is always cleared first.
     */
    private fun refreshPageData(silent: Boolean = false) {
        lifecycleScope.launch {
            hideTabError()

            if (silent) {
                homeViewModel.refreshPage()
            } else {
                onStateChanged(4)
                homeViewModel.refreshPage()
                onStateReset(4)
            }
        }
    }

    /**
     * Leaves the header unchanged when no user is logged in. Names over 14 characters are cut: a
     * 20-character name shows its first 14 characters plus "...".
     */
    private fun bindUserInfo() {
        val user = AccountManager.getInstance().crmUser
        if (user != null) {
            view?.findViewById<SimpleDraweeView>(R.id.img_header)?.setImageURI(user.avatarUrl)
            val name = user.name
            if (name.length > 14) {
                view?.findViewById<TextView>(R.id.user_name)
                    ?.setText("${name.substring(0, 14)}...")
            } else {
                view?.findViewById<TextView>(R.id.user_name)?.setText(name)
            }

            view?.findViewById<TextView>(R.id.tv_company)?.setText(user.super_group_name?.truncateWithEllipsis(15))
        }
    }

    private var tenantPopup: AccountSwitchPopup? = null
    /**
     * The switch button is hidden when there is no user or fewer than two accounts. Its listener
     * captures the user object current at this call, so the method runs again after each user
     * change.
     */
    private fun initTenantSwitch() {
        val crmUser = AccountManager.getInstance().crmUser
        if (crmUser == null || crmUser.accounts.isNullOrEmpty() || (crmUser.accounts.size <= 1)) {
            view?.findViewById<View>(R.id.tv_switch)?.hide()
        } else {
            view?.findViewById<View>(R.id.tv_switch)?.show()
            view?.findViewById<TextView>(R.id.tv_switch)?.setOnClickListener {
                val refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                // Clicks are ignored while a pull refresh is running.
                if (refreshLayout?.state == RefreshState.Refreshing) {
                    return@setOnClickListener
                }

                val event = EventTracker.newEvent("flyfish_app_switch_account_click")
                // An account id that cannot be parsed as a number is dropped silently; the event
                // is still sent with the user id only.
                try {
                    val accountId = crmUser.accountID
                    event.addLong("account_id", accountId.toLong())
                } catch (e: Exception) {
                }
                event.addString("crm_user_id", crmUser.crmUserID)
                event.send()

                showTenantPopup()
            }
        }
    }

    /**
     * A new popup is built on every click and anchored below the top bar.
     */
    private fun showTenantPopup() {
        tenantPopup = AccountSwitchPopup(requireActivity())
        tenantPopup?.loadAccounts()
        tenantPopup?.showAsDropDown(view?.findViewById<View>(R.id.container_top))
        tenantPopup?.setListener(object : AccountSwitchPopup.OnAccountSelectedListener {
            // switchAccountId is set only when the chosen id matches one of the current user's
            // accounts; the crmAccount observer then reacts to the change.
            override fun onAccountSelected(accountId: String) {
                EventTracker.newEvent("flyfish_app_home_change_tenant_click").send()
              AccountManager.getInstance().crmUser?.let {
                it.accounts?.forEach { tenant ->
                  if (tenant.accountId == accountId) {
                    mainViewModel.switchAccountId.value = accountId
                  }
                }
              }
            }
        })

        // On dismiss, the shared dialogShown state is set and the popup reference is released.
        tenantPopup?.setOnDismissListener {
            mainViewModel.dialogShown.value = true
            tenantPopup = null
        }

        // on-screen y of the bottom edge of the top bar
        val locations = IntArray(2)
        view?.findViewById<ConstraintLayout>(R.id.container_top)?.getLocationOnScreen(locations)
        // The mask starts at the bottom edge of the top bar: a bar at y 80 with height 120 gives
        // 200. A missing bar falls back to height 0.
        mainViewModel.maskTop
            .setValue(locations[1] + (view?.findViewById<ConstraintLayout>(R.id.container_top)?.height ?: 0))
    }

    private fun killAppBrandProcess() {
        lifecycleScope.launch {
            // The process kill runs on the IO dispatcher, off the main thread.
            withContext(Dispatchers.IO) {
                BdpProcessManager.getInstance().killAllProcess(LaunchApplication.getContext())
            }
        }
    }

    /**
     * Hides the pager and indicator and shows the error layout; its retry button runs a non-silent
     * refresh.
     */
    private fun showTabError() {
        view?.findViewById<View>(R.id.vp)?.hide()
        view?.findViewById<View>(R.id.indicator)?.hide()

        view?.findViewById<View>(R.id.error_layout)?.show()
        view?.findViewById<TextView>(R.id.btn_refresh)?.setOnClickListener {
            refreshPageData()
        }

        view?.findViewById<View>(R.id.space_placeholder)?.hide()
    }

    /**
     * The indicator is left as it is here; its visibility is set again by the tabs observer.
     */
    private fun hideTabError() {
        view?.findViewById<View>(R.id.vp)?.show()
        view?.findViewById<View>(R.id.error_layout)?.hide()
        view?.findViewById<View>(R.id.space_placeholder)?.hide()
    }

    /**
     * The placeholderShown flag makes repeated calls do nothing until the placeholder is hidden
     * again.
     */
    override fun onShowError() {
        if (!placeholderShown) {
            showPlaceholder()
        }
    }

    override fun onHideError() {
        if (placeholderShown) {
            hidePlaceholder()
        }
    }

    /**
     * An empty state starts a pull refresh automatically, and onHideEmpty ends it.
     */
    override fun onShowEmpty() {
        super.onShowEmpty()

        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.autoRefresh()
    }

    override fun onHideEmpty() {
        super.onHideEmpty()

        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
    }

    override fun clearCache() = Unit

    /**
     * Starts true so that only the first onPageSelected call is skipped when saving the index.
     */
    private var ignoreNextPageSelect = true
    private val indicatorAdapter = object : CommonNavigatorAdapter() {
        override fun getIndicator(context: Context): IPagerIndicator {
            return LinePagerIndicator(context).apply {
                mode = 2
                lineHeight = ScreenUtils.dpToPx(2).toFloat()
                roundRadius = ScreenUtils.dpToPx(1).toFloat()
                lineWidth = ScreenUtils.dpToPx(16).toFloat()
                startInterpolator = AccelerateInterpolator()
                endInterpolator = DecelerateInterpolator(2f)
                setColors(resources.getColor(R.color.blue_1))
            }
        }

        override fun getCount(): Int {
            // Falls back to one title when no tab data is loaded yet, while the pager adapter
            // falls back to zero pages.
            return homeViewModel.homeEntity?.topTab?.tabs?.size ?: 1
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            return ScaleTransitionPagerTitleView(context).apply {
                // A missing title shows an empty string.
                text = homeViewModel.homeEntity?.topTab?.tabs?.get(index)?.title ?: ""
                minScale = 0.85f
                selectedColor = resources.getColor(R.color.black_1)
                normalColor = resources.getColor(R.color.black_2)
                textSize = 18f

                setOnClickListener {
                    // Tapping a title moves the pager to that tab, which then fires
                    // onPageSelected.
                    this@HomeFragment.view?.findViewById<ViewPager2>(R.id.vp)?.setCurrentItem(index)
                }
            }
        }
    }

  /**
   * Builds one HomeSubFragment per tab position. The count is read from homeEntity each time, so
   * notifyDataSetChanged in the tabs observer picks up new tabs.
   */
  inner class HomePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
      return HomeSubFragment.newInstance(position)
    }

    override fun getItemCount(): Int {
      return homeViewModel.homeEntity?.topTab?.tabs?.size ?: 0
    }
  }
}

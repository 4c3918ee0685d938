/*
 * Hosts the main screen: a ViewPager2 with swiping turned off shows the tab fragments held in
 * mFragmentList, and the custom tab layout both drives the pager and follows it. initContent
 * builds the fragments before the adapter, registers with EventBus, hands login to MainPresenter
 * and wires MainViewModel LiveData to the mask view and tab badges. It then requests the main
 * dialogs only when neither a pending push nor a delayed app link was handled. Later intents are
 * injected again through ARouter to change page or tenant, and the public setters post values into
 * the view model for its observers.
 */
package com.bytedance.ad.business.main

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.EnvConfig
import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.account.entity.CRMUser
import com.bytedance.ad.account.entity.XiaoLiuUser
import com.bytedance.ad.business.account.login.mis.MisAccountHelper
import com.bytedance.ad.business.account.login.mis.MisBallView
import com.bytedance.ad.business.account.login.mis.WatermarkHelper
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.business.main.channel.ChannelFragment
import com.bytedance.ad.business.main.home.HomeFragment
import com.bytedance.ad.business.main.mine.MineFragment
import com.bytedance.ad.business.main.sale.SaleFragment
import com.bytedance.ad.crm.binding.MainBinding
import com.bytedance.ad.db.entity.AccountEntity
import com.bytedance.ad.deliver.universal.ui.dialog.CommonDialog2
import com.bytedance.ad.eventbus.entity.LinkChatEvent
import com.bytedance.ad.eventbus.entity.MisLoginEvent
import com.bytedance.ad.feelgood.FeelGoodHelper
import com.bytedance.ad.network.im.ImManager
import com.bytedance.ad.network.im.entity.Method1ResModel
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.thirdpart.upgrade.UpgradeChecker
import com.bytedance.ad.thirdpart.zlink.AppLinkHelper
import com.bytedance.ad.business.main.dialog.MainDialogManager
import com.bytedance.ad.thirdpart.push.PushRouter
import com.bytedance.ad.utils.CrmSpHelper
import com.bytedance.ad.utils.LogUtils
import com.bytedance.ad.utils.SystemUtils
import com.bytedance.ad.widget.toast.ToastUtils
import com.bytedance.frankie.Frankie
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : AppBaseActivity() {

    @JvmField
    var jumpToPage = 0

    @JvmField
    var switchTenant = false

    /**
     * Passed with accountInfo to MainPresenter.handleLogin during initContent.
     */
    @JvmField
    var refreshUser = false

    /**
     * Parsed from the 'account_info' JSON extra. onMisLogin later rewrites its current CRM user's
     * accountID and passes it back to the presenter.
     */
    @JvmField
    var accountInfo: AccountEntity? = null

    /**
     * Set in createContentView. setupViewPager, observeViewModel and onNewIntent all read it, and
     * any read before that assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: MainBinding

    /**
     * Fragments in page order: home, channel, sale, mine. The adapter serves them by index, so
     * this order must match the f0 to f3 tags and the positions used in trackTabClick.
     */
    private var mFragmentList: ArrayList<Fragment> = ArrayList()

    /**
     * Lets trackTabClick ignore the first onPageSelected callback, so showing the initial page is
     * not tracked as a tab entry.
     */
    private var isFirstTabSelect = true

    /**
     * Starts at creation time, so refreshUserIfStale fetches nothing during the first 100 seconds.
     */
    private var lastActiveTime = System.currentTimeMillis()

    private val mPresenter by lazy {
        MainPresenter(this@MainActivity)
    }

    /**
     * Scoped to this activity through ViewModelProvider, so it outlives configuration changes.
     */
    private val mainViewModel by lazy {
        ViewModelProvider(this@MainActivity).get(MainViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        com.bytedance.mpaas.app.a_2.a.a(InitPeriod.MAIN_ONCREATE2SUPER)
        super.onCreate(savedInstanceState)
    }

    /**
     * setupFragments must fill mFragmentList before setupViewPager attaches the adapter, because
     * the adapter takes its item count from that list.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        com.bytedance.lego.init.a_2.a(InitPeriod.MAIN_SUPER2ONCREATEEND)
        setupFragments(savedInstanceState)
        UpgradeChecker.checkForUpdate()
        setupViewPager()
        EventBus.getDefault().register(this)
        mPresenter.handleLogin(refreshUser, accountInfo)
        FeelGoodHelper.initSdk()
        observeViewModel()
        // Both dispatch calls always run; their results only decide whether the startup dialogs
        // are requested.
        val dispatched = dispatchPendingPush(this@MainActivity)
        val appLinkHandled = AppLinkHelper.handleDelayAppLink(lifecycle, "message")
        FeelGoodHelper.openSurvey(
                FeelGoodHelper.buildUserParams(),
                this@MainActivity,
                "app_enter"
        )
        // For example, a dispatched push gives true and a missing app link gives false, so
        // showDialogs is skipped.
        if (!dispatched && !appLinkHandled) {
            showDialogs()
        }
        reportAbiInfo()
        reportXiaoliuState()
        MisAccountHelper.isLegacyMisMode(true)
        com.bytedance.lego.init.a_2.b(InitPeriod.MAIN_SUPER2ONCREATEEND)
        scheduleDelayedTasks()
    }

    /**
     * Runs on the main looper after 2000 ms, and the task then moves its work to a background
     * executor.
     */
    private fun scheduleDelayedTasks() {
        Handler(Looper.getMainLooper()).postDelayed({
            runDelayedStartupTasks()
        }, 2000)
    }

    /**
     * Counts creations in preferences. The first five runs read 0 to 4 and only increment the
     * count. From the sixth run on, when the read value is 5 or more, 'cookie_restored_sp' is set
     * to true.
     */
    private fun runDelayedStartupTasks() {
        com.bytedance.common.utility.b.a_2.a().execute {
            CookieHelper.saveCookies()
            val createCount = CrmSpHelper.getInt("main_activity_create", 0)
            CrmSpHelper.putInt("main_activity_create", createCount + 1)
            if (createCount >= 5) {
                CrmSpHelper.putBoolean("cookie_restored_sp", true)
            }
        }
    }

    private fun showDialogs() {
        MainDialogManager.setActivity(this@MainActivity)
        mainViewModel.fetchMainDialog()
    }

    /**
     * Refetches the account only after more than 100000 ms: a resume 120 s after the last refresh
     * fetches, one after 90 s does not. lastActiveTime changes only inside the callback, so a
     * fetch that never calls back makes the next resume try again.
     */
    private fun refreshUserIfStale() {
        val now = System.currentTimeMillis()
        if (now - lastActiveTime > 100000) {
            AccountManager.getInstance().fetchCurrentAccount { accountEntity ->
                mPresenter.applyCrmUser(accountEntity)
                lastActiveTime = now
            }
        }
    }

    override fun onResume() {
        com.bytedance.mpaas.app.a_2.a.a(InitPeriod.MAIN_ONRESUME2SUPER)
        super.onResume()
        com.bytedance.lego.init.a_2.a(InitPeriod.MAIN_SUPER2ONRESUMEEND)
        com.bytedance.news.common.settings.e.a(false)
        Frankie.getInstance().loadRemotePatch()
        if (AppLinkHelper.handled) {
            AppLinkHelper.handleDelayAppLink(lifecycle, "message")
        }

        refreshUserIfStale()
        com.bytedance.lego.init.a_2.b(InitPeriod.MAIN_SUPER2ONRESUMEEND)
        com.bytedance.lego.init.monitor.b.b_3.a(true)
    }

    /**
     * Push dispatch and the delayed app link run before the null check, so they also run for a
     * null intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        dispatchPendingPush(this@MainActivity)
        AppLinkHelper.handleDelayAppLink(lifecycle, "message")
        if (intent == null) {
            return
        }
        // The syringe reads extras through getIntent(), so setIntent must happen before inject.
        setIntent(intent)
        switchTenant = false
        // Injection overwrites jumpToPage and refreshUser only when their extras are present. When
        // the serialization service exists, accountInfo is assigned afresh from the 'account_info'
        // extra.
        ARouter.getInstance().inject(this@MainActivity)
        if (handleCrmAxbIntent(intent)) {
            return
        }
        // jumpToPage keeps its last injected value when the extra is missing. So if the user has
        // since changed tabs, an intent without the extra returns the pager to that earlier page.
        if (mBinding.viewPager.currentItem != jumpToPage && jumpToPage < 4) {
            mBinding.viewPager.setCurrentItem(jumpToPage, false)
        }
        // switchTenant is cleared before inject, so it is false when the extra is absent, because
        // the syringe uses the field as the default.
        if (switchTenant) {
            // The presenter handles the switch first. setCrmUser then posts the current CRM user
            // and fetches the main dialogs again.
            mPresenter.onAccountSwitched()
            setCrmUser(AccountManager.getInstance().crmUser)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveLinkChatEvent(event: LinkChatEvent) {
        // Tab 3 gets -1, the same value the smsSent observer sets.
        mBinding.tabLayout.setUnreadCount(3, -1)
        mainViewModel.enabled.value = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMisLogin(event: MisLoginEvent) {
        if (event.isLogin) {
            // The watermark is the MIS user's name and employee id on two lines, with a fixed
            // label used when no user info exists.
            val watermark = MisAccountHelper.getMisUserInfo()?.run{ "${getUsername()}\r\n${getEmployeeId()}" }?:"附身登录"
            WatermarkHelper.showWatermark(this@MainActivity, watermark)
            MisBallView.attach(this@MainActivity)
            ImManager.getInstance().release()
        } else {
            WatermarkHelper.removeWatermark(this@MainActivity)
            MisBallView.detach(this@MainActivity)
        }
        // Runs in the lifecycle scope for both login and logout. Nothing happens when accountInfo
        // is null.
        lifecycleScope.launch {
            accountInfo?.apply {
                this@MainActivity.mPresenter.applyCrmUser(this.apply {
                    // apply returns the same object, so this changes the stored accountInfo itself
                    // before it is passed to the presenter.
                    this.currentCrmUser?.apply { accountID = AccountManager.getInstance().crmUser.accountID}
                })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register in initContent. Without it the bus would keep delivering events to
        // the destroyed activity.
        EventBus.getDefault().unregister(this)
        com.ss.android.update.ab.a().O()
    }

    /**
     * A fresh start creates all four fragments. After recreation it looks up the fragments the
     * FragmentManager restored, using FragmentStateAdapter's tags. Any fragment not found is
     * skipped, so the list can end up shorter and the later pages move down one position.
     */
    private fun setupFragments(savedInstanceState: Bundle?) {
        var homeFragment: Fragment?
        var channelFragment: Fragment?
        var saleFragment: Fragment?
        var mineFragment: Fragment?
        if (savedInstanceState == null) {
            homeFragment = HomeFragment()
            channelFragment = ChannelFragment()
            saleFragment = SaleFragment()
            mineFragment = MineFragment()
        } else {
            homeFragment = supportFragmentManager.findFragmentByTag(makeFragmentTag(0))
            channelFragment = supportFragmentManager.findFragmentByTag(makeFragmentTag(1))
            saleFragment = supportFragmentManager.findFragmentByTag(makeFragmentTag(2))
            mineFragment = supportFragmentManager.findFragmentByTag(makeFragmentTag(3))
        }
        homeFragment?.apply {
            mFragmentList.add(this)
        }
        channelFragment?.apply {
            mFragmentList.add(this)
        }
        saleFragment?.apply {
            mFragmentList.add(this)
        }
        mineFragment?.apply {
            mFragmentList.add(this)
        }
    }

    private fun observeViewModel() {
        mainViewModel.dialogShown.observe(this) {
            mBinding.viewMask.visibility = View.GONE
        }
        // marginTop is used as a pixel top margin. The mask below it consumes every touch until
        // dialogShown sets it to GONE.
        mainViewModel.maskTop.observe(this) { marginTop ->
            val para = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            para.setMargins(0, marginTop, 0, 0)  //left, top, right, bottom
            mBinding.viewMask.layoutParams = para
            mBinding.viewMask.visibility = View.VISIBLE
            mBinding.viewMask.setOnTouchListener { _, _ -> true}
        }
        mainViewModel.unreadCount.observe(this) { count ->
            mBinding.tabLayout.setUnreadCount(1, count)
        }
        mainViewModel.smsSent.observe(this) {
            mBinding.tabLayout.setUnreadCount(3, -1)
        }
        mainViewModel.switchAccountId.observe(this) {
            mPresenter.loadCrmUser(it)
        }
        // The emitted value is the index of the tab whose count is reset to 0.
        mainViewModel.clearUnreadTab.observe(this) {
            mBinding.tabLayout.setUnreadCount(it, 0)
        }
    }

    private fun dispatchPendingPush(context: Context): Boolean {
        return PushRouter.dispatchPending(context)
    }

    /**
     * Acts only when the 'crm_axb_notify' extra equals that same string. It then parses
     * 'crm_axb_json_data' with Gson and either dials virtualNumber or shows a timeout toast.
     * Malformed JSON is logged, and a missing data extra does nothing. Every path returns false.
     */
    private fun handleCrmAxbIntent(intent: Intent): Boolean {
        val notify = intent.getStringExtra("crm_axb_notify")

        if ("crm_axb_notify" == notify) {
            val jsonData = intent.getStringExtra("crm_axb_json_data")
            try {
                jsonData?.run {
                    val method1ResModel = Gson().fromJson(this, Method1ResModel::class.java)
                    // expireTime is compared with System.currentTimeMillis(), so it is treated as
                    // epoch milliseconds. Equal times count as not yet expired.
                    if (System.currentTimeMillis() > method1ResModel.expireTime) {
                        ToastUtils.showToast(this@MainActivity, "该通电话已超时")
                    } else {
                        SystemUtils.callPhoneDirectly(this@MainActivity, method1ResModel.virtualNumber)
                    }
                }
            } catch (exception: JsonSyntaxException) {
                LogUtils.logException(exception)
            }
        }
        return false
    }

    override fun createContentView(inflater: LayoutInflater, rootView: LinearLayout): View {
        // Inflated without attaching to rootView. The returned root is the view the base class
        // receives.
        mBinding = MainBinding.inflate(inflater, rootView, false)
        return mBinding.rootView
    }

    private fun setupViewPager() {
        // Swiping is disabled, so pages change only through tab clicks or setCurrentItem. With
        // four pages, offscreenPageLimit 3 keeps all of them alive.
        mBinding.viewPager.isUserInputEnabled = false
        mBinding.viewPager.adapter = MainFragmentAdapter(supportFragmentManager, lifecycle)
        mBinding.viewPager.offscreenPageLimit = 3
        // A click changes the page without animation. The page callback then selects the tab and
        // tracks it, which keeps tab and page in step for both paths.
        mBinding.tabLayout.setOnTabClick { position ->
            mBinding.viewPager.setCurrentItem(position, false)
        }
        mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                trackTabClick(position)
                mBinding.tabLayout.selectTab(position)
            }
        })
    }

    private fun makeFragmentTag(index: Int): String {
        // Matches FragmentStateAdapter's "f" plus item id tag. With the default ids, that equals
        // the position that setupFragments looks up.
        return "f$index"
    }

    private fun trackTabClick(position: Int) {
        if (isFirstTabSelect) {
            isFirstTabSelect = false
            return
        }

        // Positions 0 to 2 send their own events, and any other position, such as 3, is reported
        // as the mine tab.
        when (position) {
            0 -> EventTracker.newEvent("flyfish_app_enter_home_tab").addString("enter_home_tab_from", "click").send()
            1 -> EventTracker.newEvent("flyfish_app_enter_im_tab").send()
            2 -> EventTracker.newEvent("flyfish_app_enter_sales_tab").send()
            else -> EventTracker.newEvent("flyfish_app_enter_mine_tab").send()
        }
    }

    /**
     * Returns the existing instances from mFragmentList instead of creating new fragments, and
     * item ids default to positions.
     */
    inner class MainFragmentAdapter(fm: FragmentManager, lifecycle: androidx.lifecycle.Lifecycle) : FragmentStateAdapter(fm, lifecycle) {
        override fun createFragment(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getItemCount(): Int {
            return mFragmentList.size
        }
    }

    fun showWhitelistInterceptDialog() {
        // Builds a full-width dialog showing EnvConfig's notice text, with a single button whose
        // action does nothing.
        CommonDialog2.Builder(this@MainActivity)
                .setTitleText("温馨提示")
                .setDialogType(1)
                .setFullWidth(true)
                .setContentText(EnvConfig.getNoticeText())
                .setButtons(listOf(CommonDialog2.DialogButton("我知道了", 3) { }))
                .create()
    }

    fun setCrmUser(data: CRMUser) {
        // postValue can be called from any thread. A new account also triggers a fresh main dialog
        // fetch.
        mainViewModel.crmAccount.postValue(data)
        mainViewModel.fetchMainDialog()
    }

    fun refreshUserInfo(userInfo: CRMUser) {
        mainViewModel.crmUser.postValue(userInfo)
    }

    fun setXiaoLiuUser(userInfo: XiaoLiuUser.UserInfo) {
        mainViewModel.userInfo.postValue(userInfo)
    }

    fun markVerified() {
        mainViewModel.verified.postValue(true)
    }

    fun requestChannelReload() {
        mainViewModel.loading.value = true
    }

    override fun onBackPressed() {
        // As the task root, the activity moves its task to the background instead of finishing, so
        // the main screen stays alive.
        if (isTaskRoot) {
            moveTaskToBack(false);
        } else {
            super.onBackPressed();
        }
    }

    override fun isTransparentBar(): Boolean {
        return true
    }

    private fun reportXiaoliuState() { // 小六状态上报
        val state = if (AccountManager.getInstance().xiaoLiuUser != null) 1 else 0
        EventTracker.newEvent("flyfish_app_xiaoliu_enable").addInt("state", state).send()
    }

    private fun reportAbiInfo() {
        val app = SystemUtils.getSystemBitness()
        val cpu = SystemUtils.getAbiBitness()
        EventTracker.newEvent("flyfish_app_abi_analysis")
                .addInt("app_abi", app)
                .addInt("cpu_abi", cpu)
                .send()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onStop() {
        super.onStop()
        // When the transition crash optimizer is active, force a pre-draw pass after stopping
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                // Any failure from the forced pre-draw is swallowed, so onStop never throws from
                // this step.
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                    // ignored
                }
            }
        }
    }

}

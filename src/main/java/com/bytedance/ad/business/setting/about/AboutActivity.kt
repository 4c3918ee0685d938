/*
 * Shows the About screen: the app name and version, buttons that open agreement and policy pages,
 * an update check, and a hidden debug panel. `initContent` reads `binding`, so `createContentView`
 * must have run before it, or the lateinit access throws. `versionName` arrives through the
 * ARouter injector. `updateService` is fetched in `initContent` and read again by
 * `checkForUpdate`. Quick taps on the name or icon are counted in `clickCount` and `lastClickTime`
 * to reveal account and device identifiers. `onStop` goes through `refreshDecorView`, so the real
 * stop happens before an optional pre-draw pass.
 */
package com.bytedance.ad.business.setting.about

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.crm.R
import com.bytedance.ad.crm.binding.AboutBinding
import com.bytedance.ad.lynx.LynxHelper
import com.bytedance.ad.thirdpart.router.RouterManager
import com.bytedance.ad.thirdpart.upgrade.UpgradeChecker
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.utils.SystemUtils
import com.bytedance.ad.widget.toast.ToastUtils
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.update.UpdateService

class AboutActivity : AppBaseActivity() {
    private lateinit var binding: AboutBinding
    private lateinit var updateService: UpdateService

    /**
     * Set by the generated injector from the `versionName` intent extra; it stays empty when none
     * was passed.
     */
    @Autowired
    @JvmField
    var versionName = ""

    /**
     * Tap-sequence state for `onVersionClick`. `lastClickTime` starts at 0, so the first tap
     * always starts a new sequence.
     */
    private var clickCount = 0
    private var lastClickTime = 0L
    /**
     * Null until `showDebugInfo` builds the text; the long-press copy reads it later.
     */
    private var debugInfo: String? = null

    override fun initContent(savedInstanceState: Bundle?) {
        setNavigationTitle("关于飞鱼")

        // Must be assigned before the update check below and before any tap on the version line
        // calls checkForUpdate.
        updateService = ServiceManager.getService<UpdateService>(UpdateService::class.java)
        val appInfo = AppInfo.getInstatnce()
        binding.tvAppName.text = appInfo.appName

        // The name and the icon share one counter, so taps that alternate between them add up as
        // one sequence.
        binding.tvAppName.setOnClickListener {
            onVersionClick()
        }

        binding.ivTopIcon.setOnClickListener {
            onVersionClick()
        }

        binding.lineUserAgreement.setOnClickListener {
            openWebPage("https://cdn.example/obj/docs/1e869279-b4f3-4559-9c6e-bc0116b5d0cb.html")
        }

        binding.linePrivacyPolicy.setOnClickListener {
            openWebPage("https://cdn.example/obj/docs/27ddf606-9362-4e2b-8ca5-efe2d6d7d91e.html")
        }

        binding.lineSdk.setOnClickListener {
            openWebPage("https://cdn.example/obj/docs/2c0cdebb-ff2b-4b83-9ebb-8f99dd6246ec.html")
        }

        binding.informationList.setOnClickListener {
            LynxHelper.openSchema(mContext, "sslocal://webview?url=https://app.example/h5/page/uc-user-info-list&hide_nav_bar=0&title=%E5%B7%B2%E6%94%B6%E9%9B%86%E4%B8%AA%E4%BA%BA%E4%BF%A1%E6%81%AF%E6%B8%85%E5%8D%95")
        }

        binding.linePermission.setOnClickListener {
            openWebPage("https://cdn.example/obj/docs/30353a95-dd0d-45e6-b0ec-53066a12676c.html")
        }

        // Shows the injected value, which leaves the text empty when no extra was supplied.
        binding.tvVersionName.text = versionName
        binding.lineVersion.setOnClickListener {
            checkForUpdate()
        }

        binding.tvBeian.setOnClickListener {
            RouterManager.handleUrl("https://beian.miit.gov.cn")
        }

        binding.linePermissionManager.setOnClickListener {
            LynxHelper.openSchema(mContext, "sslocal://webview?url=https://app.example/h5/page/system-authority-config&hide_nav_bar=1&title=1")
        }

        // The red badge appears only when the update service says the installed version is
        // outdated.
        if (updateService.isRealCurrentVersionOut) {
            binding.tvNewRemark.visibility = View.VISIBLE
            binding.tvNewRemark.background = createBadgeBackground()
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: LinearLayout): View {
        binding = AboutBinding.inflate(inflater, container, false)
        return binding.rootView
    }

    private fun openWebPage(url: String) {
        // The route path and the `browserUrl` key must match the registered browser screen, or
        // navigation finds no target.
        ARouter.getInstance().build("/function/webView/commonBrowser")
            .withString("browserUrl", url).navigation(mContext)
    }

    private fun checkForUpdate() {
        // There are three outcomes: not outdated shows a toast; outdated and already downloading
        // shows a different toast; outdated and idle starts an upgrade check.
        if (updateService.isRealCurrentVersionOut) {
            if (updateService.isUpdating) {
                ToastUtils.showToast(mContext, "正在下载更新")
            } else {
                UpgradeChecker.checkForUpdate(true)
            }
        } else {
            ToastUtils.showToast(mContext, "已经是最新版本")
        }
    }

    private fun createBadgeBackground(): Drawable {
        val drawable = GradientDrawable()
        drawable.setColor(ContextCompat.getColor(mContext, R.color.red_1))
        // The corner radius is 2 dp converted to pixels, so rounding looks the same across screen
        // densities.
        drawable.cornerRadius = ScreenUtils.dpToPx(2).toFloat()
        return drawable
    }

    // Reveals the debug info after more than five taps, each within 500 ms of the previous one
    private fun onVersionClick() {
        val curTime = System.currentTimeMillis()
        // Trace with taps at 0, 300, 600, 900, 1200 and 1500 ms: the count goes 1 through 6, and
        // the sixth tap exceeds 5 and shows the info. A gap of 500 ms or more resets the count to
        // 1.
        if (curTime - lastClickTime < 500) {
            clickCount++
        } else {
            clickCount = 1
        }
        lastClickTime = curTime
        if (clickCount > 5) {
            // Once the panel is visible, further taps keep counting without a reset, and nothing
            // is rebuilt.
            if (binding.tvDebugInfo.visibility != View.VISIBLE) {
                showDebugInfo()
                clickCount = 0
            }
        }

    }

    private fun showDebugInfo() {
        binding.tvDebugInfo.visibility = View.VISIBLE
        binding.tvDebugInfo.setOnLongClickListener {
            SystemUtils.copyToClipboard(mContext, debugInfo)
            ToastUtils.showToast(mContext, "已复制")
            return@setOnLongClickListener true
        }
        debugInfo = buildDebugInfo()
        binding.tvDebugInfo.text = debugInfo
    }

    /**
     * Builds "key:value" lines. The user ids are skipped when no CRM user is logged in, and
     * `device_id` is skipped when the tracker service is absent. Channel and version codes are
     * always present.
     */
    private fun buildDebugInfo(): String {
        val sb = StringBuilder()
        //crm userid
        val crmUser = AccountManager.getInstance().crmUser
        if (crmUser != null) {
            sb.appendKeyValue("crm_user_id", crmUser.crmUserID)
            //ttUserId
            sb.appendKeyValue("user_id", crmUser.ttUserId)
        }
        //did
        val bdTrackerService: IBdtrackerService? = ServiceManager.getService(IBdtrackerService::class.java)
        if (bdTrackerService != null) {
            sb.appendKeyValue("device_id", bdTrackerService.deviceId)
        }
        val appInfo = AppInfo.getInstatnce()
        sb.appendKeyValue("channel", appInfo.channel)
        //安装的版本
        sb.appendKeyValue("app_version", appInfo.versionCode.toString())
        sb.appendKeyValue("update_version", appInfo.updateVersionCode.toString())

        return sb.toString()
    }

    private fun StringBuilder.appendKeyValue(key: String, value: String) {
        this.append(key).append(":").append(value).append("\n")
    }

    /**
     * No direct super call here. super.onStop is reached through refreshDecorView, which calls
     * superOnStop, so that chain must stay intact for the activity to stop properly.
     */
    override fun onStop() {
        refreshDecorView(this)
    }

    /**
     * Public so that the companion's `refreshDecorView` can reach `super.onStop()`, which can only
     * be called from inside the instance.
     */
    fun superOnStop() {
        super.onStop()
    }

    companion object {
        // Stops the activity, then forces a pre-draw pass when the transition crash optimizer is active
        @JvmStatic
        fun refreshDecorView(activity: AboutActivity) {
            // The real stop runs first, before any pre-draw dispatch.
            activity.superOnStop()
            // The pre-draw pass runs only when the optimizer holds a mContext and the API level is
            // at least Lollipop.
            if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    // Each safe call skips silently when the window, decor view or observer is
                    // missing. Any `Throwable` is swallowed, so the pre-draw step cannot fail the
                    // stop that already happened.
                    activity.window?.decorView?.viewTreeObserver?.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }
}

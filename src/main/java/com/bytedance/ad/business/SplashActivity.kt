/*
 * Launch screen that holds startup until the privacy agreement exists, then chooses the next
 * screen from the stored account and the guide record. When PrivacyUtils already reports
 * agreement, initContent routes at once. Otherwise it opens AgreementDialog, whose confirm
 * callback sets both AgreementState and the PrivacyUtils flag but does not route;
 * continueAfterAgreement is the entry that resumes routing after that. loadAccountAndRoute reads
 * the current account on an io thread and delivers it on the main thread to CsrfTokenHelper. Its
 * callbacks and any error all end in proceedAfterAccount, which navigates to guidance, login or
 * home and finishes this activity.
 */
package com.bytedance.ad.business

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.account.CsrfTokenHelper
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.crm.R
import com.bytedance.ad.crm.binding.SplashBinding
import com.bytedance.ad.db.entity.AccountEntity
import com.bytedance.ad.utils.AutoDisposeUtils
import com.bytedance.ad.utils.CrmSpHelper
import com.bytedance.ad.utils.SystemUtils
import com.bytedance.ad.widget.dialog.AgreementDialog
import com.bytedance.ad.widget.immersionbar.BarHide
import com.bytedance.ad.widget.immersionbar.ImmersionBar
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.apm.trace.LaunchTrace
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.mpaas.app.InitTaskDispatcher
import com.bytedance.mpaas.utils.PrivacyUtils
import com.bytedance.news.common.settings.SettingsProvider
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SplashActivity : AppBaseActivity() {
    lateinit var binding: SplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // ActivityAgent trace calls bracket the method body, with true at entry and false at exit.
        ActivityAgent.onTrace("com.bytedance.ad.business.SplashActivity", "onCreate", true)

        // Init tasks are dispatched in two periods around super.onCreate, so tasks for each period
        // run before and after the base activity setup.
        InitTaskDispatcher.dispatch(InitPeriod.SPLASH_ONCREATE2SUPER)
        // The theme is applied before super.onCreate so that the base setup uses it.
        setTheme(R.style.ApplicationTheme)
        super.onCreate(savedInstanceState)
        InitTaskDispatcher.dispatch(InitPeriod.SPLASH_SUPER2ONCREATEEND)

        ActivityAgent.onTrace("com.bytedance.ad.business.SplashActivity", "onCreate", false)
    }

    /**
     * checkAgreementAndLaunch reads binding in the dialog branch, so createContentView must
     * already have run when this is called.
     */
    override fun initContent(savedInstance: Bundle?) {
        checkAgreementAndLaunch()
    }

    /**
     * Does nothing unless the PrivacyUtils flag is already true, so it only proceeds once
     * agreement has been recorded.
     */
    fun continueAfterAgreement() {
        if (PrivacyUtils.isPrivacyAgreed()) {
            ARouter.getInstance().inject(this)
            // The in-memory flag is reset to false here, and after this only PrivacyUtils still
            // holds the agreement.
            AgreementState.setAgreed(false)
            loadAccountAndRoute()
        }
    }

    private fun checkAgreementAndLaunch() {
        if (PrivacyUtils.isPrivacyAgreed()) {
            loadAccountAndRoute()
        } else {
            // Touches are dropped while another window covers this view, so taps cannot reach the
            // screen through an overlay drawn over the dialog.
            binding.root.setFilterTouchesWhenObscured(true)
            AgreementDialog.open(this, AgreementCallback())
        }
    }

    /**
     * This is a nested class, not an inner one, so it holds no reference to the activity. Cancel
     * ends the process, so the app cannot continue without agreement.
     */
    class AgreementCallback : AgreementDialog.AgreementListener {
        override fun onCancel() {
            SystemUtils.killCurrentProcess()
        }

        override fun onConfirm() {
            AgreementState.setAgreed(true)
            PrivacyUtils.setPrivacyAgreed(true)
        }
    }

    /**
     * binding is lateinit and is first assigned here, so any earlier read throws
     * UninitializedPropertyAccessException.
     */
    override fun createContentView(layoutInflater: LayoutInflater, container: LinearLayout): View {
        binding = SplashBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Besides returning true, every call configures ImmersionBar to hide the status bar.
     */
    override fun isFullScreen(): Boolean {
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
            .t()
            .init()
        return true
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.bytedance.ad.business.SplashActivity", "onResume", true)

        // Resume-period init tasks wrap super.onResume in the same two-phase way as in onCreate.
        InitTaskDispatcher.dispatch(InitPeriod.SPLASH_ONRESUME2SUPER)
        super.onResume()
        InitTaskDispatcher.dispatch(InitPeriod.SPLASH_SUPER2ONRESUMEEND)

        ActivityAgent.onTrace("com.bytedance.ad.business.SplashActivity", "onResume", false)
    }

    private fun loadAccountAndRoute() {
        // 前置获取Settings
        SettingsProvider.getSettings(true)

        Observable.create<AccountEntity> { emitter ->
            try {
                // A null account is raised as NullPointerException so that it reaches the error
                // branch, which routes with needLogin true in the same way as a failed lookup.
                val accountEntity: AccountEntity? = AccountManager.getInstance().currentAccount
                if (accountEntity == null) {
                    emitter.onError(NullPointerException())
                } else {
                    emitter.onNext(accountEntity)
                }
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDisposeUtils.autoDispose(this))
                .subscribe(
                        { entity -> CsrfTokenHelper().dispatch(entity, object : CsrfTokenHelper.AccountCallback {
                            // The outer lambda's entity is passed on, not this callback's
                            // accountEntity argument.
                            override fun onAccount(accountEntity: AccountEntity) {
                                proceedAfterAccount(false, entity)
                            }

                            override fun onNoAccount() {
                                // The stored current user is cleared before routing with needLogin
                                // true.
                                AccountManager.getInstance().clearCurrentUser()
                                proceedAfterAccount(true)
                            }
                        }) }
                ) { throwable ->
                    proceedAfterAccount(true)
                }
    }

    /**
     * Both a missing value and an empty stored string return true, so the guide is shown.
     */
    private fun shouldShowGuide(): Boolean {
        val lastShowGuideVersion = CrmSpHelper.accountSp
            .getString("lastShowGuideVersionName", null)
        return lastShowGuideVersion.isNullOrEmpty()
    }

    /**
     * Branches are checked in order. Guide comes first whatever the login state and carries
     * needLogin and the account. Next is login when needLogin is set or the account is null.
     * Otherwise home opens with refresh_user true. For example, needLogin false with a null
     * account and a stored guide version still goes to login.
     */
    private fun proceedAfterAccount(needLogin: Boolean, accountEntity: AccountEntity? = null) {
        if (shouldShowGuide()) {
            LaunchTrace.endTrace(1, "com.bytedance.ad.business.guide.GuideActivity", 1000)
            ARouter.getInstance()
                .build("/launch/guidance")
                .withBoolean("need_login", needLogin)
                .withObject("account_info", accountEntity)
                .greenChannel()
                .navigation()
        } else if (needLogin || accountEntity == null) {
            LaunchTrace.endTrace(2, "com.bytedance.ad.business.account.login.LoginActivity", 1000)
            ARouter.getInstance()
                .build("/account/login/emailAndPhone")
                .greenChannel()
                .navigation()
        } else {
            LaunchTrace.endTrace(2, "com.bytedance.ad.business.main.MainActivity", 1000)
            ARouter.getInstance()
                .build("/main/home/activity")
                .withBoolean("refresh_user", true)
                .withObject("account_info", accountEntity)
                .greenChannel()
                .navigation()
        }
        // Every branch ends here, so going back from the next screen does not return to the
        // splash.
        finish()
    }

    override fun applyExitAnimation() {
        // Zero resource ids turn off the exit transition animation.
        overridePendingTransition(0, 0)
    }

    override fun isTransparentBar(): Boolean {
        return true
    }

    /**
     * The automatic inject is off; continueAfterAgreement calls ARouter inject itself.
     */
    override fun needsArouterInject(): Boolean {
        return false
    }

    /**
     * Gives the static flushPreDraw a way to call super.onStop, which it cannot call directly.
     */
    public fun superOnStop() {
        return super.onStop()
    }

    /**
     * super.onStop is not called here directly. flushPreDraw calls it first through superOnStop
     * and then runs the pre-draw pass.
     */
    override fun onStop() {
        flushPreDraw(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.bytedance.ad.business.SplashActivity", "onWindowFocusChanged", true)

        super.onWindowFocusChanged(hasFocus)
    }

    companion object {
        // Stops the activity, then forces a pending pre-draw pass on the decor view
        @JvmStatic
        fun flushPreDraw(activity: SplashActivity) {
            activity.superOnStop()
            // The pre-draw dispatch runs only when EnterTransitionCrashOptimizer has a context and
            // the API level is 21 or higher. Any Throwable from it is swallowed, so the stop
            // already done is not undone.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= 21) {
                    try {
                        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (e: Throwable) {
                        // ignored
                    }
                }
            }
        }
    }
}

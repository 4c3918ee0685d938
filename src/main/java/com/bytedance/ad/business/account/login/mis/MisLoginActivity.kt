/*
 * Runs a login flow for a URL passed in routing extras. Each launch or new intent injects the
 * extras, may trade an SSO code for user info on the IO dispatcher, then sends an asynchronous
 * login request for the cached URL. The response's error code picks the outcome. Success saves a
 * session and shows a dialog; dismissing it finishes the activity and posts a login event. Error
 * 4001 either reports and closes or opens an authorization page; other errors show a toast and
 * close. The URL is kept in a static field, so a launch without one reuses the last URL seen.
 */
package com.bytedance.ad.business.account.login.mis

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.EnvConfig
import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.account.entity.MisUserInfo
import com.bytedance.ad.account.entity.SSOUserInfo
import com.bytedance.ad.deliver.universal.ui.dialog.CommonDialog2
import com.bytedance.ad.eventbus.entity.MisLoginEvent
import com.bytedance.ad.network.ServiceProvider
import com.bytedance.ad.network.entity.BaseResponse
import com.bytedance.ad.network.service.AccountService
import com.bytedance.ad.network.toApiCallback
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.widget.immersionbar.ImmersionBar
import com.bytedance.ad.widget.toast.ToastUtils
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class MisLoginActivity : AppCompatActivity() {
    companion object {
        /**
         * Process-wide and readable from other classes, but written only here; it is never
         * cleared, so it holds the last non-empty misUrl.
         */
        var cachedMisUrl = ""
            private set
    }

    /**
     * When set, misLogin exchanges it for user info, and a 4001 response closes the activity
     * instead of opening the browser.
     */
    @JvmField
    @Autowired
    var code: String? = null

    @JvmField
    @Autowired
    var misUrl: String? = null

    /**
     * Only compared with the scan page route, to decide whether a tracking event is sent after
     * success.
     */
    @JvmField
    @Autowired
    var pageSource: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace(
            "com.bytedance.ad.business.account.login.mis.MisLoginActivity",
            "onCreate",
            true
        )
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).init()
        misLogin()

        ActivityAgent.onTrace(
            "com.bytedance.ad.business.account.login.mis.MisLoginActivity",
            "onCreate",
            false
        )
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // ARouter's inject reads extras from getIntent(), so the intent is replaced first;
        // otherwise the old extras would be injected again.
        setIntent(intent)
        misLogin()
    }

    private fun misLogin() {
        ARouter.getInstance().inject(this)

        // An empty or missing misUrl keeps the earlier cached value; for example, a second launch
        // that carries only code still logs in with the first URL.
        if (!misUrl.isNullOrEmpty()) {
            cachedMisUrl = misUrl!!
        }

        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // Stays null when no code was passed, and is then handed to the session as null.
                var userInfo: SSOUserInfo? = null
                // The result is assigned before the code goes on, so userInfo is ready before the
                // callback below captures it.
                if (code != null) {
                    // 用 SSO code 换取用户信息
                    userInfo = ServiceProvider.refreshService(AccountService::class.java, EnvConfig.HOST_MIS)
                        .ssoLogin(code)
                        .toApiCallback()
                        .execute()
                }

                // Checked after the code exchange, so an empty URL still costs one SSO request
                // before the activity closes.
                if (cachedMisUrl.isEmpty()) {
                    ToastUtils.showToast("MisUrl为空")
                    finish()
                    return@withContext
                }

                // enqueue returns at once; the outcome arrives in the callback, which reads the
                // userInfo captured from this block.
                ServiceProvider.refreshService(AccountService::class.java, EnvConfig.HOST_MIS).misLogin(cachedMisUrl)
                    .enqueue(object : Callback<BaseResponse<MisUserInfo>> {
                        override fun onResponse(
                            call: Call<BaseResponse<MisUserInfo>>,
                            response: SsResponse<BaseResponse<MisUserInfo>>
                        ) {
                            when (response.body().errorCode) {
                                // errorCode 为空时同样按成功处理
                                null, "0" -> onMisLoginSuccess(response, userInfo)
                                "4001" -> {
                                    // With a code, a second 4001 means the code did not grant
                                    // access, so the server message is shown and the activity
                                    // closes.
                                    if (code != null) {
                                        ToastUtils.showToast(response.body().msg)
                                        finish()
                                    } else {
                                        // The activity stays open here; if a later intent arrives
                                        // through onNewIntent, misLogin runs again with the new
                                        // code.
                                        ARouter.getInstance().build("/function/webView/commonBrowser")
                                            .withString(
                                                "browserUrl",
                                                "https://sso.example/oauth2/authorize?access_type=online&response_type=code&scope=read&client_id=YOUR_CLIENT_ID&redirect_uri=https://app.example/login"
                                            ).navigation()
                                    }
                                }
                                "4002" -> {
                                    ToastUtils.showToast("请向所在部门leader申请开通相关Mis权限")
                                    finish()
                                }
                                else -> {
                                    ToastUtils.showToast(response.body().msg)
                                    finish()
                                }
                            }
                        }

                        override fun onFailure(call: Call<BaseResponse<MisUserInfo>>, t: Throwable) {
                            ToastUtils.showToast("网络异常")
                            finish()
                        }
                    })
            }
        }
    }

    /**
     * If data or account_id is null, nothing happens: there is no toast, no finish and no event,
     * so the activity stays on screen.
     */
    private fun onMisLoginSuccess(response: SsResponse<BaseResponse<MisUserInfo>>, info: SSOUserInfo?) {
        response.body().data?.account_id?.let { accountId ->
            lifecycleScope.launch {
                val user = AccountManager.getInstance().crmUser
                // The session pairs the cached URL and SSO info with the returned account ID and
                // the current user's own accountID.
                MisAccountHelper.saveSession(cachedMisUrl, info, accountId, user.accountID)
                // The dialog is built and shown on the main dispatcher; finish and the event wait
                // until it is dismissed.
                withContext(Dispatchers.Main) {
                    showConfirmDialog {
                        finish()
                        EventBus.getDefault().post(MisLoginEvent(true))
                    }
                }

                // This check runs after saveSession has completed, so it reads the user info that
                // was just stored.
                if (pageSource == "/function/scan/page") {
                    val loginUserInfo = MisAccountHelper.getMisUserInfo()
                    EventTracker.newEvent("app_enter_mis_possessed")
                        .addString("fs_user_email", loginUserInfo?.getEmail() ?: "")
                        .addString("fs_employee_id", loginUserInfo?.getEmployeeId() ?: "")
                        .send()
                }
            }
        }
    }

    /**
     * Shows a single-button confirmation; whatever way the dialog is dismissed, the callback runs.
     */
    private fun showConfirmDialog(onDismiss: () -> Unit) {
        CommonDialog2.Builder(this)
            .setDialogType(0)
            .setFullWidth(true)
            .setButtons(
                listOf(
                    CommonDialog2.DialogButton("确认", 3)
                )
            )
            .setContentText("附身登录后，在客户账户进行的所有操作将会被飞鱼后台记录，请谨慎操作")
            .create()
            .apply {
                // Set before show() so that no dismissal can be missed.
                setOnDismissListener {
                    onDismiss.invoke()
                }
                show()
            }
    }

    /**
     * Calls the superclass onStop directly; onStop below goes through it first.
     */
    fun onStopSuper() {
        super.onStop()
    }

    override fun onResume() {
        ActivityAgent.onTrace(
            "com.bytedance.ad.business.account.login.mis.MisLoginActivity",
            "onResume",
            true
        )
        super.onResume()

        ActivityAgent.onTrace(
            "com.bytedance.ad.business.account.login.mis.MisLoginActivity",
            "onResume",
            false
        )
    }

    override fun onStop() {
        onStopSuper()
        // 启用 EnterTransitionCrashOptimizer 时主动分发一次 onPreDraw
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            // Runs only when the optimizer has a context and the API level is Lollipop or higher.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Any throwable is caught and ignored, so this dispatch never makes onStop throw.
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }

    /**
     * Records only the entry trace, then forwards to the superclass.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace(
            "com.bytedance.ad.business.account.login.mis.MisLoginActivity",
            "onWindowFocusChanged",
            true
        )
        super.onWindowFocusChanged(hasFocus)
    }
}

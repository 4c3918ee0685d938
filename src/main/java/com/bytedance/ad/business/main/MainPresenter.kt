/*
 * Drives the main screen's work after login or an account switch, asking the server for the CRM
 * user, the XiaoLiu user and token, push, user, common and SMS settings, and pushing the results
 * into AccountManager and MainActivity. Each request runs through a callback: most store their
 * data in AccountManager or its userStorage, and some then call back into the activity or start
 * further steps. The XiaoLiu chain runs from the user to config polling to the IM token and IM
 * login, and each step starts only once the step before it has data. Results are written into the
 * shared AccountEntity and AccountManager singleton, so later steps read what earlier callbacks
 * stored.
 */
package com.bytedance.ad.business.main

import android.view.Gravity
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.EnvConfig
import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.account.entity.CRMUser
import com.bytedance.ad.account.entity.UserSettingEntity
import com.bytedance.ad.account.entity.XiaoLiuToken
import com.bytedance.ad.account.entity.XiaoLiuUser
import com.bytedance.ad.business.main.entity.CommonSettingEntity
import com.bytedance.ad.business.main.entity.PushInitResult
import com.bytedance.ad.business.main.entity.XiaoliuConfig
import com.bytedance.ad.db.entity.AccountEntity
import com.bytedance.ad.deliver.universal.ui.dialog.CommonDialog2
import com.bytedance.ad.network.AccountRequests
import com.bytedance.ad.network.AccountRequests.RequestBeanCallback
import com.bytedance.ad.network.ServiceProvider
import com.bytedance.ad.network.entity.BaseResponse
import com.bytedance.ad.network.im.ImManager
import com.bytedance.ad.network.im.TokenInvalidCallback
import com.bytedance.ad.network.service.NewMainService
import com.bytedance.ad.network.toApiCallback
import com.bytedance.ad.thirdpart.littleapp.MiniAppGlobalControl
import com.bytedance.ad.utils.AutoDisposeUtils
import com.bytedance.ad.utils.UrlDecoder
import com.bytedance.ad.widget.dialog.DialogUtils
import com.bytedance.bdp.appbase.process.BdpProcessManager
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.logging.LogFacade
import com.bytedance.push.PushController
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class MainPresenter(val activity: MainActivity) {
    /**
     * A null account ends the call before any request or IM connect. For a CRM login the XiaoLiu
     * user is not requested here: applyCrmUser passes applyAccountAfter = true, so CrmUserCallback
     * requests it only after the CRM call succeeds. syncUserInfo at the end does work only if
     * AccountManager already holds a XiaoLiu user; otherwise the XiaoLiu callback starts that sync
     * once the user arrives.
     */
    fun handleLogin(isCrmLogin: Boolean, account: AccountEntity?) {
        if (account == null) return
        if (isCrmLogin) {
            applyCrmUser(account, applyAccountAfter = true)
        } else {
            requestXiaoLiuUser(account)
        }
        ImManager.getInstance().connect()
        requestPushInit()
        loadUserSetting()
        loadCommonSetting()
        loadSmsTemplate()
        syncUserInfo()
    }

    /**
     * The CRM user is looked up by the account ID of the account's current CRM user.
     * applyAccountAfter defaults to false, and then no XiaoLiu request follows.
     */
    fun applyCrmUser(accountEntity: AccountEntity, applyAccountAfter: Boolean? = false) {
        AccountRequests.loginCrmByClue(accountEntity.currentCrmUser.accountID, activity, CRMUser::class.java,
            CrmUserCallback(accountEntity, this, applyAccountAfter))
    }

    private class CrmUserCallback(private val mAccount: AccountEntity, private val mPresenter: MainPresenter, private val mApplyAccountAfter: Boolean?) : RequestBeanCallback<CRMUser> {
        override fun onResponse(result: BaseResponse<CRMUser>?) {
            // Stores whatever came back, even null, on the account and saves that account as
            // current, so a failed lookup clears the CRM user.
            mAccount.currentCrmUser = result?.data
            AccountManager.getInstance().setCurrentAccount(mAccount)
        }

        override fun onSuccess(responseBean: BaseResponse<CRMUser>) {
            mPresenter.activity.refreshUserInfo(responseBean.data)

            if (mApplyAccountAfter == true) {
                mPresenter.requestXiaoLiuUser(mAccount)
            }
        }

        /**
         * A null message becomes an empty dialog body. The activity then falls back to the CRM
         * user AccountManager still holds, if any.
         */
        override fun onFailure(responseBean: BaseResponse<CRMUser>, msg: String?) {
            mPresenter.showDialog(message = msg ?: "")

            AccountManager.getInstance().crmUser?.let {
                mPresenter.activity.refreshUserInfo(it)
            }
        }

        override fun onError(e: Throwable?) {
            AccountManager.getInstance().crmUser?.let {
                mPresenter.activity.refreshUserInfo(it)
            }
        }
    }

    private fun showDialog(title: String = "温馨提示", message: String, option: String = "我知道了") {
        CommonDialog2.Builder(activity)
            .setDialogType(1)
            .setTitleText(title)
            .setContentText(message)
            .setGravity(Gravity.LEFT)
            .setFullWidth(true)
            .setButtons(listOf(
                CommonDialog2.DialogButton(option, 3)
            )).create()
    }

    private fun requestXiaoLiuUser(account: AccountEntity) {
        // Read before the request so the callback can tell a first XiaoLiu user from a refresh.
        // Only the first one starts syncUserInfo and a channel reload.
        val hadXiaoLiuUser = AccountManager.getInstance().xiaoLiuUser != null

        XiaoliuApi.fetchUserInfo(activity, XiaoLiuUser::class.java, XiaoLiuUserCallback(account, this, hadXiaoLiuUser))
    }

    private class XiaoLiuUserCallback(private val mAccount: AccountEntity, private val mPresenter: MainPresenter, private val mHadXiaoLiuUser: Boolean) : RequestBeanCallback<XiaoLiuUser> {
        override fun onResponse(result: BaseResponse<XiaoLiuUser>) {
            // Status 1 with data stores the user info. Any other result, or null data, clears the
            // XiaoLiu user on the account and saves it anyway.
            if (result.data != null && result.data.status == 1) {
                mAccount.currentXiaoLiuUser = result.data.userInfo
                AccountManager.getInstance().setCurrentAccount(mAccount)
            } else {
                mAccount.currentXiaoLiuUser = null
                AccountManager.getInstance().setCurrentAccount(mAccount)
            }
        }

        override fun onSuccess(responseBean: BaseResponse<XiaoLiuUser>) {
            if (responseBean.data != null && responseBean.data.status == 1) {
                mPresenter.activity.setXiaoLiuUser(responseBean.data.userInfo)

                // If a user was already present, handleLogin's syncUserInfo has already started
                // polling and IM. Repeating it here would start a second polling interval.
                if (!mHadXiaoLiuUser) {
                    mPresenter.syncUserInfo()
                    mPresenter.activity.requestChannelReload()
                }
            }
        }

        override fun onFailure(responseBean: BaseResponse<XiaoLiuUser>, msg: String?) {

        }

        override fun onError(e: Throwable?) {

        }
    }

    private fun syncUserInfo() {
        val account = AccountManager.getInstance()
        val xiaoLiuUser = account.xiaoLiuUser
        // Without a XiaoLiu user nothing starts; XiaoLiuUserCallback calls this again once the
        // user is loaded. A null stored token makes connectIm fetch one first.
        if (xiaoLiuUser != null) {
            startUserInfoPolling(xiaoLiuUser)
            connectIm(account.xiaoLiuToken)
        }
    }

    /**
     * Config loads once right away, then on each interval tick. For example: loads at 0 s, 3 s, 63
     * s, 123 s and so on, until AutoDispose ends the subscription with the activity.
     */
    private fun startUserInfoPolling(xiaoLiuUser: XiaoLiuUser.UserInfo) {
        // Refresh the config after 3 seconds, then every minute while the activity is alive
        Observable.interval(3, 60, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDisposeUtils.autoDispose(activity))
            .subscribe({
                loadXiaoliuConfig(xiaoLiuUser)
            })

        loadXiaoliuConfig(xiaoLiuUser)
    }

    private fun requestXiaoLiuToken() {
        XiaoliuApi.fetchToken(activity, XiaoLiuToken::class.java, object : RequestBeanCallback<XiaoLiuToken> {
            override fun onSuccess(responseBean: BaseResponse<XiaoLiuToken>) {
                // Only a non-null token is stored and used for an IM connect; a null token,
                // failure or error leaves IM unconnected until the next attempt.
                val token = responseBean.data.data?.token

                if (token != null) {
                    AccountManager.getInstance().setXiaoLiuToken(token)
                    connectIm(token)
                }
            }

            override fun onFailure(responseBean: BaseResponse<XiaoLiuToken>?, msg: String?) {
            }

            override fun onError(e: Throwable?) {
            }
        })
    }

    /**
     * Runs the account-scoped loads again, but not the XiaoLiu user or token chain. IM is
     * reconnected rather than connected, and cookies are saved at the end.
     */
    fun onAccountSwitched() {
        requestPushInit()
        loadUserSetting()
        loadCommonSetting()
        loadSmsTemplate()
        ImManager.getInstance().reconnect()
        CookieHelper.saveCookies()
    }

    private fun requestPushInit() {
        AccountRequests.initPush2(activity, PushInitCallback())
    }

    class PushInitCallback : RequestBeanCallback<PushInitResult> {
        override fun onSuccess(responseBean: BaseResponse<PushInitResult>?) {
            val data = responseBean?.data
            // Push state is cleared when push_guide is 1 or absent. Any other value, or null data,
            // leaves PushController untouched.
            if (data != null && (data.push_guide == 1 || data.push_guide == null)) {
                PushController.getInstance().clear()
            }
        }

        override fun onFailure(responseBean: BaseResponse<PushInitResult>?, msg: String?) {

        }

        override fun onError(e: Throwable?) {

        }
    }

    /**
     * A null token starts a token fetch, whose success calls back here with the new token. IM
     * login happens even when no XiaoLiu user is stored, but initialize is skipped then, since it
     * needs the user's coreUserId.
     */
    private fun connectIm(token: String?) {
        if (token == null) {
            requestXiaoLiuToken()
        } else {
            ImManager.getInstance().login(token)
            val user = AccountManager.getInstance().xiaoLiuUser ?: return
            ImManager.getInstance().initialize(user.coreUserId, token, object : TokenInvalidCallback {
                // Pauses IM and asks for a fresh token. When it arrives, requestXiaoLiuToken calls
                // connectIm and IM logs in again.
                override fun onTokenInvalid() {
                    requestXiaoLiuToken()
                    ImManager.getInstance().pause()
                }
            })
        }
    }

    fun loadCrmUser(tenantId: String) {
        // State 4 is set before the request and reset in onSuccess, onFailure and onError, so each
        // outcome clears it.
        activity.onStateChanged(4)
        AccountRequests.loginCrmByClue(tenantId, activity, CRMUser::class.java, object :
            RequestBeanCallback<CRMUser> {

            override fun onResponse(result: BaseResponse<CRMUser>) {
                // The account object is changed in place for any response, but it is saved as
                // current only when inWhitelist is 1. An account with no current AccountManager
                // account stops here after the process kill.
                BdpProcessManager.getInstance().killAllProcess(LaunchApplication.getContext())
                val account = AccountManager.getInstance().currentAccount ?: return
                account.currentCrmUser = result.data

                if (result.data?.inWhitelist == 1) {
                    AccountManager.getInstance().setCurrentAccount(account)
                }
            }

            override fun onSuccess(responseBean: BaseResponse<CRMUser>) {
                activity.onStateReset(4)
                // Only a whitelisted CRM user triggers the account-switch reloads. Any other value
                // shows the whitelist intercept dialog instead.
                if (responseBean.data.inWhitelist == 1) {
                    onAccountSwitched()
                    activity.setCrmUser(responseBean.data)
                } else {
                    activity.showWhitelistInterceptDialog()
                }
            }

            override fun onFailure(responseBean: BaseResponse<CRMUser>, msg: String?) {
                // Error code "3403" shows the dialog carried in the response data before the state
                // is reset.
                if ("3403" == responseBean.errorCode) {
                    DialogUtils.CommonDialogHelper.show(responseBean.data.dialog, activity)
                }
                activity.onStateReset(4)
            }

            override fun onError(e: Throwable?) {
                activity.onStateReset(4)
            }

        })
    }

    private fun loadUserSetting() {
        VirtualPhoneApi.fetchUserSetting(activity, UserSettingCallback())
    }

    private class UserSettingCallback : RequestBeanCallback<UserSettingEntity> {
        override fun onSuccess(responseBean: BaseResponse<UserSettingEntity>) {
            AccountManager.getInstance().userStorage.setUserSettingEntity(responseBean.data)
        }

        override fun onFailure(responseBean: BaseResponse<UserSettingEntity>, msg: String) {
        }

        override fun onError(e: Throwable?) {
        }
    }

    private fun applyMiniAppSettings(result: CommonSettingEntity?) {
        // Each setting is applied only when present, so a missing field keeps
        // MiniAppGlobalControl's current value. A null result applies nothing.
        result?.microappAnimationHorizontal?.let {
            MiniAppGlobalControl.setMiniAppHorizontalAnimationEnable(it)
        }
        result?.preloadMicroApp?.let {
            // Preloading needs open to be exactly true and a non-empty schema. The schema is
            // URL-decoded as UTF-8 first.
            if (it.open == true) {
                val schema = it.schema
                if (!schema.isNullOrEmpty()) {
                    MiniAppGlobalControl.preloadMiniApp(UrlDecoder.decode(schema, "UTF-8"))
                }
            }
        }
        result?.microAppId?.let {
            if (it.isNotEmpty()) {
                MiniAppGlobalControl.miniAppId = it
            }

            // In a debuggable build a non-empty EnvConfig.appBrandId overrides the server's ID.
            // This check sits inside the microAppId block, so it runs only when the server sent a
            // microAppId.
            if (AppInfo.getInstatnce().isApkDebuggable) {
                if (!EnvConfig.appBrandId.isNullOrEmpty()) {
                    MiniAppGlobalControl.miniAppId = EnvConfig.appBrandId
                }
            }
        }
    }

    private fun loadCommonSetting() {
        // Needs the CRM user's account ID, so this load does nothing until a CRM user is stored in
        // AccountManager.
        val uid = AccountManager.getInstance().crmUser?.accountID

        if (uid.isNullOrEmpty()) {
            return
        }

        activity.lifecycleScope.launch {
            ServiceProvider.getService(NewMainService::class.java)
                .fetchCommonSetting(uid)
                .toApiCallback()
                .setShouldReport(false)
                .setFailAction {
                    // Error codes "3306" and "3307" open the maintain route and pass the code on;
                    // other failures are not handled here.
                    if (it?.errorCode == "3306" || it?.errorCode == "3307") {
                        ARouter.getInstance().build("/main/system/maintain").withString("errorCode", it.errorCode).navigation()
                    }
                }
                .execute {
                    applyMiniAppSettings(it)
                }
        }
    }

    private fun loadSmsTemplate() {
        activity.lifecycleScope.launch {
            ServiceProvider.getService(NewMainService::class.java)
                .getSMSTemplate()
                .toApiCallback()
                .execute {
                    // A null template is ignored, so the stored template is kept.
                    if (it != null) {
                        AccountManager.getInstance().userStorage.setSmsTemplate(it)
                    }
                }
        }
    }

    private fun loadXiaoliuConfig(xiaoLiuUser: XiaoLiuUser.UserInfo) {
        XiaoliuApi.fetchConfig(activity, XiaoliuConfig::class.java, xiaoLiuUser.coreUserId, object :
            RequestBeanCallback<XiaoliuConfig> {
            // Each polling tick that succeeds overwrites the stored config and calls markVerified
            // again.
            override fun onSuccess(result: BaseResponse<XiaoliuConfig>) {
                val storage = AccountManager.getInstance().userStorage
                storage.setXiaoliuConfig(result.data)
                activity.markVerified()
            }

            override fun onFailure(responseBean: BaseResponse<XiaoliuConfig>?, msg: String?) {
                LogFacade.logDebug("requestPCOnlineState ", "onFail, msg=$msg")
            }

            override fun onError(e: Throwable) {
                LogFacade.logDebug("requestPCOnlineState ", "onError, error info=$e")
            }
        })
    }
}

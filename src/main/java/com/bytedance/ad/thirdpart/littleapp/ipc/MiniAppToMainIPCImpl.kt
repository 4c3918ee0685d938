/*
 * Runs in the main process and answers the mini-app's calls from main-process state: account data,
 * routing, the event bus, WebView cookies and global mini-app settings. Home-screen changes are
 * sent as EventBus events for subscribers to handle. The no-permission path opens a page and then
 * kills every Bdp process.
 */
package com.bytedance.ad.thirdpart.littleapp.ipc

import android.webkit.CookieManager

import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.EnvConfig
import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.eventbus.entity.HomeTimeRangeEvent
import com.bytedance.ad.eventbus.entity.RefreshHomeClueEvent
import com.bytedance.ad.thirdpart.littleapp.MiniAppGlobalControl
import com.bytedance.ad.thirdpart.router.RouterManager
import com.bytedance.bdp.appbase.process.BdpProcessManager
import com.bytedance.mpaas.activity.ActivityStack
import com.bytedance.mpaas.app.LaunchApplication

import kotlin.concurrent.thread

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class MiniAppToMainIPCImpl: MiniAppToMainIPC {
    override fun updateReservedPhone(number: String) {
        // With no CRM user logged in, the number is dropped.
        AccountManager.getInstance().crmUser?.apply {
            reservedTelephone = number
        }
    }

    override fun triggerNoPermission() {
        //打开无权限页面
        ARouter.getInstance().build("/main/role/permission").navigation()

        //多进程杀死
        thread {
            // `thread {}` starts a new thread, so this method returns without waiting for the
            // processes to be killed.
            BdpProcessManager.getInstance().killAllProcess(LaunchApplication.getContext())
        }
    }

    override fun triggerLogout() {
        val topActivity = ActivityStack.getTopActivity()
        // The login screen opens only when the top activity is an AppBaseActivity; otherwise
        // nothing happens.
        if (topActivity is AppBaseActivity) {
            AccountManager.navigateToLogin(topActivity)
        }

    }

    override fun openNativePage(route: String) {
        RouterManager.handleUrl(route)
    }

    @Throws(JSONException::class)
    override fun getCrmUserInfoJson(): String {
        // With no CRM user this returns an empty string; otherwise it returns a JSON string with
        // eight user fields.
        return AccountManager.getInstance().crmUser?.let {
            JSONObject().run {
                put("ttUserId", it.ttUserId)
                put("userName", it.name)
                put("activeDay", it.activeDay)
                put("firstIndustryName", it.firstIndustryName)
                put("secondIndustryName", it.secondIndustryName)
                put("advertiserId", it.advertiserId)
                put("role", it.role)
                put("crmUserID", it.crmUserID)
                toString()
            }
        } ?: ""
    }

    override fun refreshHomeClue(tabKey: String) {
        // The event is posted to the default bus, and home-screen subscribers decide what to
        // refresh for this tab key.
        EventBus.getDefault().post(RefreshHomeClueEvent(tabKey))
    }

    override fun notifyTimeRangeSelected(range: String, source: String, tabKey: String) {
        EventBus.getDefault().post(HomeTimeRangeEvent(range, source, tabKey))
    }

    /**
     * The PPE environment the main process sends its own requests to (X-TT-ENV, see
     * FeiyuRequestInterceptor), exposed only while debug logging is on.
     */
    override fun getMainPPEConfig(): String = if (EnvConfig.debugLogging) EnvConfig.imDomain ?: "" else ""


    override fun isMiniAppAnimationEnable(): Boolean {
        return MiniAppGlobalControl.isMiniAppHorizontalAnimationEnable()
    }

    override fun getMiniAppId(): String {
        return MiniAppGlobalControl.miniAppId
    }

    /**
     * The token is written only when a cookie for the CRM domain exists and already holds
     * feiyu_csrf_token. For example, with the stored "a=1; feiyu_csrf_token=x" and an argument of
     * "y", the token becomes y. If no cookie is stored, nothing is set.
     */
    override fun syncCookie(cookie: String) {
        val feiyuCookie = CookieManager.getInstance().getCookie("crm.example")
        if (feiyuCookie.isNullOrEmpty()) {
            return
        }
        if (feiyuCookie.contains("feiyu_csrf_token=")) {
            CookieManager.getInstance().setCookie("https://crm.example", "feiyu_csrf_token=$cookie")
        }
    }

}

/*
 * Keeps copies of the WebView cookies for two hosts, the base URL and the IM URL, in CrmSpHelper
 * storage and writes them back into CookieManager later. saveCookies takes the snapshot and
 * clearCookies deletes it. restoreCookies replays the snapshot only on Huawei devices running API
 * 28, only when the base host currently has no cookie, and only once, which is tracked by the
 * cookie_restored_sp flag. clearCookies leaves that flag in place, so once a restore has happened,
 * later calls skip it.
 */
package com.bytedance.ad.business.main

import android.os.Build
import android.webkit.CookieManager
import com.bytedance.ad.EnvConfig
import com.bytedance.ad.monitor.ApmReporter
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.utils.CrmSpHelper
import com.bytedance.ad.utils.LogUtils
import com.bytedance.ad.utils.rom.RomUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lynx.webview.TTWebSdk
import org.json.JSONObject

object CookieHelper {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun saveCookies() {
        // When PatchProxy reports isSupported, the body is skipped; every method in these files
        // opens with this check.
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 993).isSupported) {
            return
        }
        // getCookie returns all cookies for the URL as one string such as "a=1; b=2", or null; a
        // null is stored as it is.
        val feiyuCookie = CookieManager.getInstance()?.getCookie(EnvConfig.getBaseUrl())
        val xiaoliuCookie = CookieManager.getInstance()?.getCookie(EnvConfig.getImBaseUrl())
        CrmSpHelper.putString("fy_cookie_sp", feiyuCookie)
        CrmSpHelper.putString("xiaoliu_cookie_sp", xiaoliuCookie)
    }

    fun clearCookies() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 994).isSupported) {
            return
        }
        CrmSpHelper.remove("fy_cookie_sp")
        CrmSpHelper.remove("xiaoliu_cookie_sp")
    }

    fun restoreCookies() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 995).isSupported) {
            return
        }
        // HUAWEI手机 API 28会出现TTWebview内核丢失cookie问题
        if (RomUtils.isHuawei() && Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {

            // restore策略
            // 1、只恢复一次
            // 2、恢复时同一个host下没有cookie
            // 3、保存的cookie为空时不调用setCookie

            if (CrmSpHelper.getBoolean("cookie_restored_sp", false)) {
                return
            }

            // Only the base host is checked for loss; the IM cookies are written back whenever
            // this base check passes.
            val cookie = CookieManager.getInstance().getCookie(EnvConfig.getBaseUrl())

            val feiyuCookie = CrmSpHelper.getString("fy_cookie_sp", "")
            val xiaoliuCookie = CrmSpHelper.getString("xiaoliu_cookie_sp", "")
            if (!feiyuCookie.isNullOrEmpty()) {
                if (cookie.isNullOrEmpty()) {
                    // A failure while tracking is only logged, so it never blocks the restore
                    // below.
                    try {
                        EventTracker.newEvent("ttwebview_cookie_loss_restore")
                                .addString("level", Build.VERSION.SDK_INT.toString())
                                .addString("isTTWebview", TTWebSdk.isTTWebView().toString())
                                .send()

                        ApmReporter.reportEvent(
                                "ttwebview_cookie_loss_restore",
                                JSONObject().put("type", 1),
                                null,
                                JSONObject().put("isTTWebview", TTWebSdk.isTTWebView())
                        )

                    } catch (e: Exception) {
                        LogUtils.logException(e)
                    }

                    // The snapshot is split back into single cookies: "a=1; b=2" becomes "a=1" and
                    // " b=2", and each piece is set separately on the base URL.
                    feiyuCookie.split(";").forEach {
                        CookieManager.getInstance().setCookie(EnvConfig.getBaseUrl(), it)
                    }
                    xiaoliuCookie?.split(";")?.forEach {
                        CookieManager.getInstance().setCookie(EnvConfig.getImBaseUrl(), it)
                    }

                    // The flag is set only after a real restore; if the snapshot is empty or the
                    // host still has cookies, later calls check again.
                    CrmSpHelper.putBoolean("cookie_restored_sp", true)
                }
            }
        }
    }
}

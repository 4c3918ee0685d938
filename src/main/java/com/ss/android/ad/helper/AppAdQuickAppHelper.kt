/*
 * Decides whether an app-type ad should open as a quick app, for four ad shapes: a related
 * creative ad, a feed ad, a generic app ad and a detail ad. Each overload needs a non-empty
 * quick-app URL. When the caller asks for it, each overload also needs the ad's package to be not
 * installed. All but the generic overload also need the settings switch on and an "app" ad type.
 * The feed overload checks the switch and the type itself, then hands the URL and install checks
 * to the generic overload.
 */
package com.ss.android.ad.helper

import android.text.TextUtils
import com.bytedance.article.common.model.ad.common.IAppAd
import com.bytedance.article.common.model.ad.detail.DetailAd
import com.bytedance.article.common.model.ad.detail.NewRelatedCreativeAd
import com.bytedance.article.common.model.ad.feed.FeedAd
import com.bytedance.news.common.settings.SettingsManager
import com.ss.android.ad.settings.AdSettings
import com.ss.android.downloadlib.utils.ToolUtils

/**
 * 负责处理[com.bytedance.article.common.model.ad.common.IAppAd]广告的快应用逻辑处理
 */
object AppAdQuickAppHelper {

    /**
     * 判断是否打开快应用
     */
    fun canOpenQuickApp(relatedAd: NewRelatedCreativeAd?, checkAppInstall: Boolean = false): Boolean {
        relatedAd ?: return false
        return enableQuickApp() &&
                relatedAd.isTypeOf("app") &&
                !TextUtils.isEmpty(relatedAd.quickAppUrl) &&
                !checkAppInstalled(checkAppInstall, relatedAd.packageName)
    }

    /**
     * 判断是否打开快应用
     */
    fun canOpenQuickApp(feedAd: FeedAd?, checkAppInstall: Boolean = false): Boolean {
        feedAd ?: return false
        return enableQuickApp() &&
                feedAd.isTypeOf("app") &&
                canOpenQuickApp(feedAd as IAppAd?, checkAppInstall)
    }

    /**
     * 判断是否打开快应用
     */
    fun canOpenQuickApp(appAd: IAppAd?, checkAppInstall: Boolean = false): Boolean {
        // This overload skips the settings switch and the type check, so calling it directly
        // applies only the URL and install checks.
        appAd ?: return false
        return !TextUtils.isEmpty(appAd.quickAppUrl) &&
                !checkAppInstalled(checkAppInstall, appAd.packageName)
    }

    /**
     * 判断是否打开快应用
     */
    fun canOpenQuickApp(currentAdType: String?, detailAd: DetailAd?, checkAppInstall: Boolean = false): Boolean {
        detailAd ?: return false
        return enableQuickApp() &&
                currentAdType == "app" &&
                !TextUtils.isEmpty(detailAd.quickAppUrl) &&
                !checkAppInstalled(checkAppInstall, detailAd.packageName)
    }

    /**
     * 快应用开关是否打开
     */
    private fun enableQuickApp(): Boolean {
        return SettingsManager.obtain(AdSettings::class.java)?.downloadSettings?.let {
            // A switch value of 0 means enabled, and 0 is also the default when the key is
            // missing. A missing settings object or missing download settings gives false.
            it.optInt("quick_app_enable_switch", 0) == 0
        } ?: false
    }

    private fun checkAppInstalled(checkAppInstall: Boolean = false, packageName: String?): Boolean {
        // Returns true only when the check was requested and the package name is non-empty and
        // installed. So when no check is asked for, or the package name is empty, the quick app is
        // never blocked.
        if (checkAppInstall && !TextUtils.isEmpty(packageName)) {
            if (ToolUtils.isInstalledApp(packageName, 0, "")) {
                return true
            }
        }
        return false
    }
}

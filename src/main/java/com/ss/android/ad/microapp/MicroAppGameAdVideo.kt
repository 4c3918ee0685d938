/*
 * Decides whether a video ad should show the mini-program tip, either for a feed cell or for a
 * detail page. Both variants need a context, an ad id above zero, a microAppUrl whose authority is
 * exactly microapp, and the videoAdShowMicroAppIcon setting. They then hide the tip when an
 * installed app can open the ad's own URLs, which MicroAppGameUtils.canOpenByApp checks.
 */
package com.ss.android.ad.microapp

import android.content.Context

import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.article.common.model.ad.detail.DetailAd
import com.bytedance.article.common.model.ad.feed.FeedAd
import com.bytedance.news.common.settings.SettingsManager
import com.ss.android.ad.settings.AdSettings
import com.ss.android.ad.util.AdsAppItemUtils

open class MicroAppGameAdVideo {

    companion object {

        fun canShowMicroTipView(context: Context?, cellRef: CellRef?): Boolean {
            if (context == null) {
                return false
            }
            // A null cell, or a cell without a stashed FeedAd, yields false.
            val feedAd = cellRef?.stashPop(FeedAd::class.java) ?: return false
            return if (feedAd.id <= 0) {
                false
            } else if (cellRef.isListPlay && cellRef.videoStyle == 2) {
                val inWeb = AdsAppItemUtils.checkNormalFeedVideoAd(feedAd, cellRef)
                val isAppItem = AdsAppItemUtils.checkInvokeApp(feedAd, inWeb)
                if (!MicroAppGameUtils.isMicroAppScheme(feedAd.microAppUrl)) {
                    false
                } else {
                    val adSettings = SettingsManager.obtain(AdSettings::class.java) as AdSettings
                    val config = adSettings.adConfigSettings
                    if (config != null && config.videoAdShowMicroAppIcon) {
                        // For app-type ads the tip shows only when no ad URL can be opened
                        // locally; other ads show it whenever the setting is on.
                        if (isAppItem) {
                            !MicroAppGameUtils.canOpenByApp(context, feedAd)
                        } else {
                            true
                        }
                    } else {
                        false
                    }
                }
            } else {
                false
            }
        }

        fun canShowMicroTipView(context: Context?, detailAd: DetailAd?): Boolean {
            if (context == null) {
                return false
            }
            return if (detailAd != null && detailAd.id > 0) {
                if (MicroAppGameUtils.isMicroAppScheme(detailAd.microAppUrl)) {
                    val adSettings = SettingsManager.obtain(AdSettings::class.java) as AdSettings
                    // A missing config yields false through the elvis fallback. Unlike the feed
                    // variant, there is no list-play, style or app-item check here.
                    adSettings.adConfigSettings?.videoAdShowMicroAppIcon?.let {
                        if (it) {
                            !MicroAppGameUtils.canOpenByApp(context, detailAd)
                        } else {
                            false
                        }
                    }?: false
                } else {
                    false
                }
            } else {
                false
            }
        }
    }
}

/*
 * Validates action-type ad data for both the feed and detail monitors of AdDataMonitor. It returns
 * 0 when the ad passes, or one of its own error codes when it fails.
 */
package com.ss.android.article.base.feature.feed.admonitor

import com.bytedance.article.common.model.ad.feed.FeedAd
import com.bytedance.common.utility.StringUtils
import com.ss.android.ad.model.CreativeAd

/**
 * 行为广告监控者
 * 针对行为类广告数据做专属监控
 */
object ActionAdChecker : AdDataMonitor.IFeedMonitorChecker,
    AdDataMonitor.IDetailAdMonitorChecker {
    private const val INVALID_PHONE_NUMBER = 3200
    private const val INVALID_ACTION_AD_DISPLAY_TYPE = 3202

    /**
     * 核查Feed流广告数据，数据为null时直接视为验证成功
     */
    override fun checkFeedData(feedAd: FeedAd?): Int {
        if (feedAd == null) {
            return AdDataMonitor.VALIDATION_SUCCESS
        }
        // The display type is checked before the phone number, so an ad that fails both reports
        // only INVALID_ACTION_AD_DISPLAY_TYPE. The FeedAd is handed to checkers that take a
        // CreativeAd.
        return AdDataMonitor.combineMethods(feedAd, ::checkDisplayType, ::checkPhoneNumber)
    }

    override fun checkCreativeAdData(creativeAd: CreativeAd): Int {
        // Detail ads skip the display-type check.
        return AdDataMonitor.combineMethods(creativeAd, ::checkPhoneNumber)
    }

    private fun checkPhoneNumber(creativeAd: CreativeAd): Int {
        return AdDataMonitor.checkWithPredicate(INVALID_PHONE_NUMBER) { StringUtils.isEmpty(creativeAd.phoneNumber) }
    }

    private fun checkDisplayType(creativeAd: CreativeAd): Int {
        return when (creativeAd.displayType) {
            // Only these display types pass; for example, type 5 returns
            // INVALID_ACTION_AD_DISPLAY_TYPE.
            1, 2, 3, 4, 7, 8 -> 0
            else -> INVALID_ACTION_AD_DISPLAY_TYPE
        }
    }
}

/*
 * Validates discount feed ads by passing a button-URL check and a display-type check to
 * AdDataMonitor.combineMethods. Each check returns 0 for an acceptable field or a 35xx code
 * otherwise, and a null ad yields 0.
 */
package com.ss.android.article.base.feature.feed.admonitor

import com.bytedance.article.common.model.ad.feed.FeedAd
import com.bytedance.common.utility.StringUtils

/**
 * 折扣券广告数据检查
 */
object DiscountAdChecker: AdDataMonitor.IFeedMonitorChecker {
    private const val INVALID_BUTTON_OPEN_URL = 3500
    private const val INVALID_DISCOUNT_DISPLAY_TYPE = 3501

    override fun checkFeedData(feedAd: FeedAd?): Int {
        if (feedAd == null) {
            return 0
        }

        return AdDataMonitor.combineMethods(feedAd,
                ::checkButtonOpenUrl,
                ::checkDisplayType)
    }

    private fun checkButtonOpenUrl(feedAd: FeedAd): Int {
        // An empty buttonOpenUrl makes the predicate true, and that is paired with code 3500.
        return AdDataMonitor.checkWithPredicate(INVALID_BUTTON_OPEN_URL) {
            StringUtils.isEmpty(feedAd.buttonOpenUrl)
        }
    }

    private fun checkDisplayType(feedAd: FeedAd): Int {
        return when(feedAd.displayType) {
            1,
            2,
            3,
            4,
            7,
            8 -> 0
            else -> INVALID_DISCOUNT_DISPLAY_TYPE
        }
    }
}

/*
 * Validates coupon feed ads by passing a URL check, a size check and a display-type check to
 * AdDataMonitor.combineMethods. Each check returns 0 when its field is acceptable, or a 38xx code
 * when it is not, and a null ad yields 0 before any check runs.
 */
package com.ss.android.article.base.feature.feed.admonitor

import com.bytedance.article.common.model.ad.feed.FeedAd
import com.bytedance.common.utility.StringUtils
import com.ss.android.ad.model.CreativeAd

/**
 * 优惠券广告数据检查
 */
object CouponAdChecker: AdDataMonitor.IFeedMonitorChecker {

    private const val INVALID_COUPON_WIDTH_OR_HEIGHT = 3800
    private const val INVALID_COUPON_FORM_URL = 3801
    private const val INVALID_COUPON_DISPLAY_TYPE = 3802

    override fun checkFeedData(feedAd: FeedAd?): Int {
        if (feedAd == null) {
            return 0
        }

        // The checks take CreativeAd but receive a FeedAd, so they inspect the feed ad's own form
        // fields.
        return AdDataMonitor.combineMethods(feedAd,
                ::checkButtonOpenUrl,
                ::checkWidthAndHeight,
                ::checkDisplayType)
    }

    private fun checkWidthAndHeight(creativeAd: CreativeAd): Int {
        return AdDataMonitor.checkWithPredicate(INVALID_COUPON_WIDTH_OR_HEIGHT) {
            creativeAd.formWidth <= 0 || creativeAd.formHeight <= 0
        }
    }

    private fun checkButtonOpenUrl(creativeAd: CreativeAd): Int {
        return AdDataMonitor.checkWithPredicate(INVALID_COUPON_FORM_URL) {
            StringUtils.isEmpty(creativeAd.formUrl)
        }
    }

    private fun checkDisplayType(creativeAd: CreativeAd): Int {
        // Only display types 1, 2, 3, 4, 7 and 8 are valid; for example, 5 returns 3802.
        return when(creativeAd.displayType) {
            1,
            2,
            3,
            4,
            7,
            8 -> 0
            else -> INVALID_COUPON_DISPLAY_TYPE
        }
    }
}

/*
 * Validates form ads through two entry points: feed ads get size, form-URL and display-type
 * checks, while creative ads get only the size and form-URL checks. Each check returns 0 when its
 * field is acceptable or a 34xx code otherwise, and the results go through
 * AdDataMonitor.combineMethods.
 */
package com.ss.android.article.base.feature.feed.admonitor

import com.bytedance.article.common.model.ad.feed.FeedAd
import com.bytedance.common.utility.StringUtils
import com.ss.android.ad.model.CreativeAd

/**
 * 表单广告数据检查
 */
object FormAdChecker: AdDataMonitor.IFeedMonitorChecker, AdDataMonitor.IDetailAdMonitorChecker {
    private const val INVALID_WIDTH_OR_HEIGHT = 3400
    private const val INVALID_FORM_URL = 3401
    private const val INVALID_FORM_AD_DISPLAY_TYPE = 3402

    override fun checkFeedData(feedAd: FeedAd?): Int {
        if (feedAd == null) {
            return 0
        }

        return AdDataMonitor.combineMethods(feedAd,
                ::checkWidthAndHeight,
                ::checkFormUrl,
                ::checkDisplayType)
    }

    /**
     * Display type is not checked on this path, so a creative ad with any display type can pass.
     */
    override fun checkCreativeAdData(creativeAd: CreativeAd): Int {
        return AdDataMonitor.combineMethods(creativeAd,
                ::checkWidthAndHeight,
                ::checkFormUrl)
    }

    private fun checkWidthAndHeight(creativeAd: CreativeAd): Int {
        return AdDataMonitor.checkWithPredicate(INVALID_WIDTH_OR_HEIGHT) {
            creativeAd.formWidth <= 0 || creativeAd.formHeight <= 0
        }
    }

    private fun checkFormUrl(creativeAd: CreativeAd): Int {
        return AdDataMonitor.checkWithPredicate(INVALID_FORM_URL) {
            StringUtils.isEmpty(creativeAd.formUrl)
        }
    }

    private fun checkDisplayType(creativeAd: CreativeAd): Int {
        // Only display types 1 to 4 are valid, which is narrower than the coupon and discount
        // checkers; for example, 7 returns 3402.
        return when(creativeAd.displayType) {
            1, 2,
            3, 4 -> 0
            else -> INVALID_FORM_AD_DISPLAY_TYPE
        }
    }

}

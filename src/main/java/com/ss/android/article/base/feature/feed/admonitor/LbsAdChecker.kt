/*
 * Validates location-based feed ads by passing a type-consistency check and an LBS-info check to
 * AdDataMonitor.combineMethods along with a possibly null ad. Each check returns 0 on null, so a
 * null ad produces no error code from either one.
 */
package com.ss.android.article.base.feature.feed.admonitor

import com.bytedance.article.common.model.ad.feed.FeedAd

/**
 * lbs广告数据检查
 */
object LbsAdChecker: AdDataMonitor.IFeedMonitorChecker {
    private var INVALID_LBS_TYPE = 3601
    private var INVALID_LBS_INFO = 3600

    override fun checkFeedData(feedAd: FeedAd?): Int {
        return AdDataMonitor.combineMethods(feedAd,
                ::checkTypeValid,
                ::checkLbsInfoValid)
    }

    private fun checkTypeValid(feedAd: FeedAd?): Int {
        if (feedAd == null) {
            return 0
        }

        // 本来不是lbs 但是type是lbs的广告
        if (feedAd.subStyle != 1 &&
                (feedAd.isTypeOf("location_action")
                        || feedAd.isTypeOf("location_counsel")
                        || feedAd.isTypeOf("location_form")
                        || feedAd.isTypeOf("location_coupon"))) {
            return INVALID_LBS_TYPE
        }

        // lbs 但不符合lbs 类型
        if (feedAd.subStyle == 1 &&
                !feedAd.isTypeOf("location_action")
                && !feedAd.isTypeOf("location_counsel")
                && !feedAd.isTypeOf("location_form")
                && !feedAd.isTypeOf("location_coupon")
                && !feedAd.isTypeOf("web")) {
            // When subStyle is 1, web is also accepted alongside the four location types. A type
            // that matches none of the five returns 3601.
            return INVALID_LBS_TYPE
        }

        return 0
    }

    private fun checkLbsInfoValid(feedAd: FeedAd?): Int {
        if (feedAd == null) {
            return 0
        }

        return AdDataMonitor.checkWithPredicate(INVALID_LBS_INFO) {
            // Whether the LBS data itself is usable is decided by isLbsAdValid, and a false value
            // yields 3600.
            !feedAd.isLbsAdValid
        }
    }
}

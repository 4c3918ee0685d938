/*
 * Validates a feed ad and returns an error code, or 0 when nothing is flagged. checkFeedData first
 * runs the article-level checks below through combineMethods. It then hands the ad to a checker
 * picked by its type string. Last, it hands location ads to LbsAdChecker. Each later stage runs
 * only while the earlier ones have given no positive code. The local codes form a block starting
 * at 3000.
 */
package com.ss.android.article.base.feature.feed.admonitor

import com.bytedance.article.common.model.ad.feed.FeedAd
import com.bytedance.common.utility.StringUtils
import com.ss.android.article.base.feature.feed.admonitor.AdDataMonitor.Companion.checkWithPredicate
import com.ss.android.article.base.feature.feed.admonitor.AdDataMonitor.Companion.combineMethods
import com.ss.android.article.base.feature.feed.admonitor.AdDataMonitor.Companion.isVideoCategory

object ArticleCellChecker : AdDataMonitor.IFeedMonitorChecker {
    /**
     * The codes run from 3000 to 3004, each one more than the one before.
     */
    private const val INVALID_ARTICLE = 3000
    private const val INVALID_DETAIL_VIDEO_INFO = INVALID_ARTICLE + 1
    private const val INVALID_WEB_TYPE = INVALID_DETAIL_VIDEO_INFO + 1
    private const val INVALID_VIDEO_BTN_LINK = INVALID_WEB_TYPE + 1
    private const val INVALID_VIDEO_CHANNEL_DISPLAY_TYPE = INVALID_VIDEO_BTN_LINK + 1

    /**
     * A null ad returns 0, so nothing is reported for it.
     */
    override fun checkFeedData(feedAd: FeedAd?): Int {
        var result: Int
        if (feedAd == null) {
            return 0
        }

        result = combineMethods(feedAd, ::checkArticle, ::checkVideoInfo, ::checkWebType,
                ::checkVideoBtnLink, ::checkVideoChannelDisplayType)
        if (result > 0) {
            return result
        }

        // Types not listed keep the earlier result, which is not positive by this point.
        result = when (feedAd.type) {
            "form" -> FormAdChecker.checkFeedData(feedAd)
            "action" -> ActionAdChecker.checkFeedData(feedAd)
            "app" -> AppAdChecker.checkFeedData(feedAd)
            "counsel" -> CounselAdChecker.checkFeedData(feedAd)
            "coupon" -> CouponAdChecker.checkFeedData(feedAd)
            "discount" -> DiscountAdChecker.checkFeedData(feedAd)
            else -> result
        }
        if (result > 0) {
            return result
        }

        // This stage overwrites result, so for a location ad the returned code comes only from
        // LbsAdChecker.
        if (feedAd.subStyle == 1
                || feedAd.isTypeOf("location_action")
                || feedAd.isTypeOf("location_counsel")
                || feedAd.isTypeOf("location_form")
                || feedAd.isTypeOf("location_coupon")) {
            result = LbsAdChecker.checkFeedData(feedAd)
        }

        return result
    }

    /**
     * The !! on feedAdCacheData throws when it is null instead of yielding a code; checkVideoInfo
     * and checkWebType do the same.
     */
    private fun checkArticle(feedAd: FeedAd): Int = checkWithPredicate(INVALID_ARTICLE) {
        !feedAd.feedAdCacheData!!.isArticleNotNull()
    }

    private fun checkVideoInfo(feedAd: FeedAd): Int = checkWithPredicate(INVALID_DETAIL_VIDEO_INFO) {
        if (isVideoFlag(feedAd.feedAdCacheData!!.articleGroupFlags)) {
            return@checkWithPredicate !feedAd.feedAdCacheData!!.isArticleVideoInfoValid()
        }
        return@checkWithPredicate false
    }

    // Bit 6 of the article group flags marks a video article
    private fun isVideoFlag(flags: Long): Boolean {
        // Flags of 64 (0x40) or 0x41 match, while 63 (0x3F) does not.
        val mediaType: Long = 1L shl 6
        return flags and mediaType == mediaType
    }

    private fun checkWebType(feedAd: FeedAd): Int = checkWithPredicate(INVALID_WEB_TYPE) {
        // A web-type article fails only when its articleUrl is empty.
        if (feedAd.feedAdCacheData!!.isArticleWebType()) {
            return@checkWithPredicate StringUtils.isEmpty(feedAd.feedAdCacheData!!.articleUrl)
        }
        return@checkWithPredicate false
    }

    private fun checkVideoBtnLink(feedAd: FeedAd?): Int {
        if (feedAd == null) {
            return 0
        }

        return checkWithPredicate(INVALID_VIDEO_BTN_LINK) {
            // This fails only when all four hold: button style 1, the "web" type, an empty openUrl
            // and an empty webUrl.
            feedAd.btnStyle == 1 && feedAd.isTypeOf("web") &&
                    StringUtils.isEmpty(feedAd.openUrl) && StringUtils.isEmpty(feedAd.webUrl)
        }
    }

    private fun checkVideoChannelDisplayType(feedAd: FeedAd): Int {
        // Only ads in a video category go on to the display-type check.
        if (!isVideoCategory(feedAd.feedAdCacheData?.category)) {
            return 0
        }

        // displayType is force-unwrapped, so a video-category ad without one throws.
        val displayType = feedAd.displayType!!
        return when (displayType) {
            // For example, display type 3 yields 3004, while 2 or 8 yield 0.
            1, 3, 4, 5, 6, 7, 9 -> INVALID_VIDEO_CHANNEL_DISPLAY_TYPE
            else -> 0
        }
    }
}

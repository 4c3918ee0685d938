/*
 * Checks ad data for monitoring by turning field rules into numeric error codes in the 1000
 * series. Each private check covers one rule, and the public entry points pass groups of checks to
 * AdDataMonitor.combineMethods. Feed ads are checked in two stages: identity first (id and log
 * extra), then presentation (images and the immersive page). Creative ads get only the identity
 * stage.
 */
package com.ss.android.article.base.feature.feed.admonitor

import com.bytedance.article.common.model.ad.feed.FeedAd
import com.bytedance.common.utility.StringUtils
import com.ss.android.ad.model.CreativeAd
import com.ss.android.ad.model.ICommonAd
import com.ss.android.ad.model.ShortVideoAd

object CommonAdChecker : AdDataMonitor.IFeedMonitorChecker, AdDataMonitor.IDetailAdMonitorChecker {

    override fun checkFeedData(feedAd: FeedAd?): Int {
        if(feedAd == null){
            return 0
        }
        // A positive identity result is returned at once, so a feed ad with a bad id never reports
        // an image code; otherwise the image and immersive checks decide the result.
        return AdDataMonitor.combineMethods(feedAd, ::checkAdId, ::checkLogExtra)
            .takeIf { it > 0 }
            ?: AdDataMonitor.combineMethods(feedAd, ::checkImageInfo, ::checkImmersiveAd)
    }

    override fun checkCreativeAdData(creativeAd: CreativeAd): Int {
        return AdDataMonitor.combineMethods(creativeAd, ::checkAdId, ::checkLogExtra)
    }

    private const val INVALID_ADID = 1000

    private fun checkAdId(commonAd: ICommonAd): Int {
        return AdDataMonitor.checkWithPredicate(INVALID_ADID) {
            commonAd.id <= 0
        }
    }

    private const val INVALID_LOGEXTRA = 1001

    private fun checkLogExtra(commonAd: ICommonAd): Int {
        return AdDataMonitor.checkWithPredicate(INVALID_LOGEXTRA) {
            // For a ShortVideoAd, showType decides which log extra must be present: 1 needs
            // logExtra, 2 needs drawLogExtra and 3 needs both. Any other showType passes.
            when(commonAd){
                is ShortVideoAd -> {
                    when(commonAd.showType){
                        1 -> StringUtils.isEmpty(commonAd.logExtra)
                        2 -> StringUtils.isEmpty(commonAd.drawLogExtra)
                        3 -> StringUtils.isEmpty(commonAd.logExtra) || StringUtils.isEmpty(commonAd.drawLogExtra)
                        else -> false
                    }
                }
                else -> StringUtils.isEmpty(commonAd.logExtra)
            }
        }
    }

    private const val INVALID_IMAGE_INFO = 1002

    private fun checkImageInfo(feedAd: FeedAd): Int {
        // Infix precedence makes this (imageFlag and 1) > 0. When the low bit is set, as with
        // imageFlag 3, the image checks are skipped and 0 is returned.
        if(feedAd.imageFlag and 1L > 0){
            return 0
        }
        // The display type picks the required image: the middle image for 1 and 4, the large image
        // for 2 and 6 to 9, and the image list for 3 and 5. Other types are not checked.
        return when(feedAd.displayType){
            1, 4 -> {
                AdDataMonitor.checkWithPredicate(INVALID_IMAGE_INFO) {
                    feedAd.feedAdCacheData!!.mMiddleImage == null
                }
            }
            2, 6, 7, 8, 9 -> {
                AdDataMonitor.checkWithPredicate(INVALID_IMAGE_INFO) {
                    feedAd.feedAdCacheData!!.mLargeImage == null
                }
            }
            3,
            5 -> {
                AdDataMonitor.checkWithPredicate(INVALID_IMAGE_INFO) {
                    feedAd.feedAdCacheData!!.mImageInfoList == null
                }
            }
            else -> 0
        }
    }

    private const val INVALID_DISPLAY_TYPE = 1003

    private const val INVALID_CANVAS_AD = 1004

    private fun checkImmersiveAd(feedAd: FeedAd): Int{
        // Only beauty-detail ads are flagged, and only when their preload value is neither 4 nor
        // 5.
        return AdDataMonitor.checkWithPredicate(INVALID_CANVAS_AD) {
            feedAd.isBeautyDetail
                    && feedAd.feedAdCacheData!!.mPreloadWeb != 5
                    && feedAd.feedAdCacheData!!.mPreloadWeb != 4
        }
    }
}

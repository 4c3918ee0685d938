/*
 * Checks counsel ads. Feed ads must carry a counsel URL and an allowed display type, while
 * creative ads are checked for the URL only. Both sets of results go through
 * AdDataMonitor.combineMethods.
 */
package com.ss.android.article.base.feature.feed.admonitor

import com.bytedance.article.common.model.ad.feed.FeedAd
import com.bytedance.common.utility.StringUtils
import com.ss.android.ad.model.CreativeAd

object CounselAdChecker: AdDataMonitor.IFeedMonitorChecker, AdDataMonitor.IDetailAdMonitorChecker {
    override fun checkFeedData(feedAd: FeedAd?): Int {
        if (feedAd == null) return 0
        return AdDataMonitor.combineMethods(feedAd, ::checkCounselUrl, ::checkDisplayType)
    }

    override fun checkCreativeAdData(creativeAd: CreativeAd): Int {
        return AdDataMonitor.combineMethods(creativeAd, ::checkCounselUrl)
    }

    private const val INVALID_COUNSEL_URL = 3300

    private fun checkCounselUrl(creativeAd: CreativeAd): Int{
        return AdDataMonitor.checkWithPredicate(INVALID_COUNSEL_URL) {
            StringUtils.isEmpty(creativeAd.counselUrl)
        }
    }

    private const val INVALID_COUNSEL_AD_DISPLAY_TYPE = 3301

    private fun checkDisplayType(creativeAd: CreativeAd): Int {
        // Display types 1, 2, 3, 4, 7 and 8 pass with 0. Any other type, such as 5, returns 3301
        // directly rather than going through checkWithPredicate.
        return when(creativeAd.displayType){
            1,
            2,
            3,
            4,
            7,
            8
            -> 0
            else -> {
                INVALID_COUNSEL_AD_DISPLAY_TYPE
            }
        }
    }
}

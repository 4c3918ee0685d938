/*
 * Validates a feed ad for a live cell by running one check, whether the ad cover is empty, through
 * the monitor's shared combine helper, and returns the resulting int code.
 */
package com.ss.android.article.base.feature.feed.admonitor

import com.bytedance.article.common.model.ad.feed.FeedAd
import com.bytedance.common.utility.StringUtils
import com.ss.android.article.base.feature.feed.admonitor.AdDataMonitor.Companion.checkWithPredicate
import com.ss.android.article.base.feature.feed.admonitor.AdDataMonitor.Companion.combineMethods
import com.ss.android.article.base.feature.feed.admonitor.AdDataMonitor.IFeedMonitorChecker

object LiveCellChecker : IFeedMonitorChecker {
    private const val INVALID_LIVE_AD_COVER = 4000//广告直播的封面为空

    override fun checkFeedData(feedAd: FeedAd?): Int {
        // A null ad yields 0, and no check runs.
        feedAd ?: return 0
        return combineMethods(feedAd, ::checkAdCover)
    }

    private fun checkAdCover(feedAd: FeedAd): Int {
        return checkWithPredicate(INVALID_LIVE_AD_COVER) {
            StringUtils.isEmpty(feedAd.adCover)
        }
    }
}

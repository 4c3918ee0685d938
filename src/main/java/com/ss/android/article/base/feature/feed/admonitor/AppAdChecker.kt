/*
 * Validates app download ad data for feed and detail ad monitoring, returning 0 when no problem is
 * found and otherwise an error code from the 3100 range. The feed path runs the creative field
 * checks first and runs the display type checks only when those return nothing above 0. The detail
 * path runs only the creative field checks. Each single check returns 0 for valid data or its own
 * code.
 */
package com.ss.android.article.base.feature.feed.admonitor

import com.bytedance.article.common.model.ad.feed.FeedAd
import com.bytedance.common.utility.StringUtils
import com.ss.android.ad.model.CreativeAd

object AppAdChecker : AdDataMonitor.IFeedMonitorChecker, AdDataMonitor.IDetailAdMonitorChecker {
    /**
     * Error codes reported by the checks; each single check returns 0 when its field is valid.
     */
    private const val INVALID_LINK_MODE = 3_100
    private const val INVALID_DOWNLOAD_MODE = 3_101
    private const val INVALID_DOWNLOAD_URL = 3_102
    private const val INVALID_PACKAGE_NAME = 3_103
    private const val INVALID_APP_NAME = 3_104
    private const val INVALID_APP_AD_DISPLAY_TYPE = 3_105
    private const val INVALID_VIDEO_CHANNEL_DISPLAY_TYPE = 3_106

    override fun checkFeedData(feedAd: FeedAd?): Int {
        // A missing feed ad is reported as valid, not as an error.
        feedAd ?: return 0
        // Display type checks only run when the creative checks found no error
        return AdDataMonitor.combineMethods(
            feedAd,
            this::checkLinkMode,
            this::checkDownloadMode,
            this::checkDownloadUrl,
            this::checkAppName
        ).takeIf { it > 0 } ?: AdDataMonitor.combineMethods(
            feedAd,
            this::checkDisplayType,
            this::checkVideoChannelDisplayType
        )
    }

    /**
     * Detail ads skip both display type checks because those read feed cell data.
     */
    override fun checkCreativeAdData(creativeAd: CreativeAd): Int {
        return AdDataMonitor.combineMethods(
            creativeAd,
            this::checkLinkMode,
            this::checkDownloadMode,
            this::checkDownloadUrl,
            this::checkAppName
        )
    }

    private fun checkLinkMode(creativeAd: CreativeAd): Int {
        // Link modes 0 to 2 are accepted; any other value, including negatives, is reported.
        return when (creativeAd.linkMode) {
            0, 1, 2 -> 0
            else -> INVALID_LINK_MODE
        }
    }

    private fun checkDownloadMode(creativeAd: CreativeAd): Int {
        return when (creativeAd.downloadMode) {
            0, 1 -> 0
            else -> INVALID_DOWNLOAD_MODE
        }
    }

    private fun checkDownloadUrl(creativeAd: CreativeAd) = AdDataMonitor.checkWithPredicate(
        INVALID_DOWNLOAD_URL
    ) { StringUtils.isEmpty(creativeAd.downloadUrl) }

    private fun checkPackageName(creativeAd: CreativeAd) = AdDataMonitor.checkWithPredicate(
        INVALID_PACKAGE_NAME
    ) { StringUtils.isEmpty(creativeAd.packageName) }

    /**
     * Reported only when both appName and source are empty, so an empty appName with a non-empty
     * source passes.
     */
    private fun checkAppName(creativeAd: CreativeAd) = AdDataMonitor.checkWithPredicate(
        INVALID_APP_NAME
    ) { StringUtils.isEmpty(creativeAd.appName) && StringUtils.isEmpty(creativeAd.source) }

    private fun checkDisplayType(feedAd: FeedAd?): Int {
        // Only app ad cells (cell type 10) are checked
        return if (feedAd == null ||
            feedAd.feedAdCacheData?.cellType != 10
        ) 0
        else when (feedAd.getDisplayType()) {
            // Display types 2, 3, 4, 7 and 8 are accepted for app ad cells.
            2, 3, 4, 7, 8 -> 0
            else -> INVALID_APP_AD_DISPLAY_TYPE
        }
    }

    private fun checkVideoChannelDisplayType(feedAd: FeedAd?): Int {
        val isVideoCategory = AdDataMonitor.isVideoCategory(feedAd?.feedAdCacheData?.category)
        return if (!isVideoCategory) 0
        else when (feedAd?.getDisplayType()) {
            // This rejects types 3, 4 and 7 even though checkDisplayType accepts them, so an app
            // ad cell in a video category passes both checks only with display type 2 or 8.
            1, 3, 4, 5, 6, 7, 9 -> INVALID_VIDEO_CHANNEL_DISPLAY_TYPE
            else -> 0
        }
    }
}

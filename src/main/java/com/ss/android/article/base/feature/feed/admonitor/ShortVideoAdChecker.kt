/*
 * Checks a detail creative ad as a short-video ad. It runs a button-style check and a
 * draw-log-extra check through the monitor's combine helper, and each check is tied to its own int
 * code.
 */
package com.ss.android.article.base.feature.feed.admonitor

import com.ss.android.ad.model.CreativeAd
import com.ss.android.ad.model.ShortVideoAd
import com.ss.android.article.base.feature.feed.admonitor.AdDataMonitor.Companion.checkWithPredicate
import com.ss.android.article.base.feature.feed.admonitor.AdDataMonitor.Companion.combineMethods
import com.ss.android.article.base.feature.feed.admonitor.AdDataMonitor.IDetailAdMonitorChecker

object ShortVideoAdChecker : IDetailAdMonitorChecker {
    private const val INVALID_BUTTON_STYLE = 3700//小视频的样式非法
    private const val INVALID_DRAW_LOG_EXTRA = 3701

    override fun checkCreativeAdData(creativeAd: CreativeAd): Int {
        // The unchecked cast throws ClassCastException unless the caller passes a ShortVideoAd.
        return combineMethods(creativeAd as ShortVideoAd, ::checkButtonStyle, ::checkDrawLogExtra)
    }

    private fun checkButtonStyle(shortVideoAd: ShortVideoAd): Int {
        return checkWithPredicate(INVALID_BUTTON_STYLE) {
            // Only styles 1 and 2 pass; any other value, such as 0 or 3, makes the predicate true.
            shortVideoAd.buttonStyle != 1 && shortVideoAd.buttonStyle != 2
        }
    }

    private fun checkDrawLogExtra(shortVideoAd: ShortVideoAd): Int {
        return checkWithPredicate(INVALID_DRAW_LOG_EXTRA) {
            val drawLogExtra = shortVideoAd.drawLogExtra
            // A missing (null) or empty drawLogExtra is flagged.
            drawLogExtra == null || drawLogExtra.length == 0
        }
    }
}

/*
 * Forwards network queries to NetworkUtils, picking the fast or the regular variant from a feed
 * setting. Each of the four methods reads the flag on every call instead of caching it, so both
 * paths must stay equivalent in meaning.
 */
package com.bytedance.common.utility

import android.content.Context
import com.bytedance.services.ttfeed.settings.TTFeedSettingsManager

object TTNetworkUtils {
    @JvmStatic
    fun getNetworkType(context: Context?): NetworkUtils.NetworkType {
        // The context, even null, is passed through unchanged, and any null handling is left to
        // NetworkUtils.
        return if (TTFeedSettingsManager.getInstance().useNetworkUtilFast()) {
            NetworkUtils.getNetworkTypeFast(context)
        } else {
            NetworkUtils.getNetworkType(context)
        }
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        return if (TTFeedSettingsManager.getInstance().useNetworkUtilFast()) {
            NetworkUtils.isNetworkAvailableFast(context)
        } else {
            NetworkUtils.isNetworkAvailable(context)
        }
    }

    @JvmStatic
    fun isWifi(context: Context?): Boolean {
        return if (TTFeedSettingsManager.getInstance().useNetworkUtilFast()) {
            NetworkUtils.isWifiFast(context)
        } else {
            NetworkUtils.isWifi(context)
        }
    }

    @JvmStatic
    fun is2G(context: Context?): Boolean {
        return if (TTFeedSettingsManager.getInstance().useNetworkUtilFast()) {
            NetworkUtils.is2GFast(context)
        } else {
            NetworkUtils.is2G(context)
        }
    }
}

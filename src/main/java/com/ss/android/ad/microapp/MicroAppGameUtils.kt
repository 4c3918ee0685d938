/*
 * Classifies ad URLs by their URI authority and checks whether an installed app can handle an ad's
 * deep links. The scheme checks parse the string with Uri.parse and compare the authority exactly,
 * so a missing authority or a difference in case gives false. canOpenByApp walks openUrlList in
 * order and returns true on the first URL that canJumpByOpenUrl accepts. Otherwise it falls back
 * to the single openUrl.
 */
package com.ss.android.ad.microapp

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.bytedance.article.common.model.ad.detail.DetailAd
import com.bytedance.article.common.model.ad.feed.FeedAd
import com.bytedance.common.utility.StringUtils
import com.ss.android.ad.model.CreativeAd
import com.ss.android.ad.util.AdsAppItemUtils
import com.ss.android.common.util.ToolUtils

/**
 * 小程序/小游戏 工具类
 */
class MicroAppGameUtils private constructor() {

    /**
     * The private constructor leaves only these companion members, which JvmStatic exposes to Java
     * as statics.
     */
    companion object {
        const val MICROAPPAUTHORITY = "microapp"
        const val MICROGAMEAUTHORITY = "microgame"

        // 视频打开小程序的行为类型
        const val MICRO_APP_OPEN_TYPE = 1

        @JvmStatic
        fun isVideoOpenMicroApp(creativeAd: CreativeAd?): Boolean {
            // A null creative gives null, which never equals 1, so the result is false.
            return creativeAd?.microOpenActionType == MICRO_APP_OPEN_TYPE
        }

        @JvmStatic
        fun isMicroAppGameScheme(openUrl: String?): Boolean {
            if (!openUrl.isNullOrEmpty()) {
                val uri = Uri.parse(openUrl)
                return if (uri.authority.isNullOrEmpty()) {
                    false
                } else {
                    uri.authority.equals(MICROAPPAUTHORITY) || uri.authority.equals(MICROGAMEAUTHORITY)
                }
            }
            return false
        }

        @JvmStatic
        fun isMicroAppScheme(openUrl: String?): Boolean {
            if (!openUrl.isNullOrEmpty()) {
                val uri = Uri.parse(openUrl)
                return if (uri.authority.isNullOrEmpty()) {
                    false
                } else {
                    uri.authority.equals(MICROAPPAUTHORITY)
                }
            }
            return false
        }

        @JvmStatic
        private fun canJumpByOpenUrl(context: Context?, openUrl: String?): Boolean {
            if (context == null || TextUtils.isEmpty(openUrl)) {
                return false
            }
            return try {
                // URLs with this prefix count as openable without any package lookup.
                if (openUrl!!.startsWith("taobaosdk://")) {
                    true
                } else {
                    val scheme = Uri.parse(openUrl)
                    // Schemes that AdsAppItemUtils.isSelfScheme accepts also count as openable
                    // without a lookup.
                    if (AdsAppItemUtils.isSelfScheme(scheme.scheme)) {
                        true
                    } else {
                        // 检查本地是否安装了能处理该链接的应用
                        val storeIntent = Intent(Intent.ACTION_VIEW)
                        storeIntent.data = scheme
                        storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // The URL counts as openable only if ToolUtils.isInstalledApp reports an
                        // installed app for this ACTION_VIEW intent.
                        ToolUtils.isInstalledApp(context, storeIntent)
                    }
                }
            } catch (e: Exception) {
                // Any exception thrown during parsing or the lookup makes the URL count as not
                // openable.
                e.printStackTrace()
                false
            }
        }

        @JvmStatic
        fun canOpenByApp(context: Context?, feedAd: FeedAd?): Boolean {
            if (context == null) {
                return false
            }
            if (feedAd != null) {
                if (feedAd.openUrlList != null) {
                    for (openUrl in feedAd.openUrlList!!) {
                        if (canJumpByOpenUrl(context, openUrl)) {
                            return true
                        }
                    }
                }
                // The list takes priority; openUrl is tried only after every list entry fails.
                if (!StringUtils.isEmpty(feedAd.openUrl)) {
                    return canJumpByOpenUrl(context, feedAd.openUrl)
                }
            }
            return false
        }

        @JvmStatic
        fun canOpenByApp(context: Context?, detailAd: DetailAd?): Boolean {
            if (context == null) {
                return false
            }
            if (detailAd != null) {
                if (detailAd.openUrlList != null) {
                    for (openUrl in detailAd.openUrlList!!) {
                        if (canJumpByOpenUrl(context, openUrl)) {
                            return true
                        }
                    }
                }
                // No emptiness check is needed here, since canJumpByOpenUrl already returns false
                // for an empty URL.
                return canJumpByOpenUrl(context, detailAd.openUrl)
            }
            return false
        }
    }
}

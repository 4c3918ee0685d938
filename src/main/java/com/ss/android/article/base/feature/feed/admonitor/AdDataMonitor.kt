/*
 * Runs data-quality checks on feed and detail ads and reports each failure to MonitorToutiao as a
 * status-rate event, with the ad id, logExtra and time attached. Every check returns 0 on success
 * or a positive error code, and combineMethods and checkWithPredicate let checkers build such
 * checks out of smaller ones. monitorFeedAdData and monitorCreativeAd first run CommonAdChecker
 * and then a type-specific checker, stopping as soon as one reports. Both do nothing while
 * isEnabled is false, and they pass any exception to ExceptionMonitor instead of throwing it.
 */
package com.ss.android.article.base.feature.feed.admonitor

import com.bytedance.article.common.model.ad.feed.FeedAd
import com.bytedance.article.common.monitor.MonitorToutiao
import com.bytedance.article.common.monitor.stack.ExceptionMonitor
import com.bytedance.common.utility.Logger
import com.bytedance.news.common.settings.SettingsManager
import com.ss.android.ad.model.CreativeAd
import com.ss.android.ad.model.ShortVideoAd
import com.ss.android.ad.settings.AdSettings
import org.json.JSONObject

class AdDataMonitor {
    /**
     * Feed流广告监控核查者，业务方自己实现监控接口，嵌入到监控方法的调用中
     */
    interface IFeedMonitorChecker {
        /**
         * monitorFeedAdData returns before calling this when the ad is null, so that path never
         * passes null. Any result above 0 counts as a failure and is reported.
         */
        fun checkFeedData(feedAd: FeedAd?): Int
    }

    /**
     * 详情页广告数据核查者，业务方自己实现监控接口，嵌入到监控方法的调用中
     */
    interface IDetailAdMonitorChecker {
        /**
         * A positive result is reported under the service name that the caller of
         * monitorCreativeAd chose; 0 or less counts as passing.
         */
        fun checkCreativeAdData(creativeAd: CreativeAd): Int
    }

    companion object {
        private const val FEED_MONITOR_SERVICE_NAME = "feed_unknown_ad_view_type"
        private const val DETAIL_MONITOR_SERVICE_NAME = "detail_ad_data_error"
        const val TAG = "AdDataMonitor"

        /**
         * 验证成功
         */
        const val VALIDATION_SUCCESS = 0

        /**
         * The fixed code that monitorJumpFailed reports under the feed service name.
         */
        private const val JUMP_FAILED = 1005

        /**
         * This is read once, when the companion object is initialized, so later changes to the
         * setting are not seen. A missing setting counts as 0, which turns monitoring off.
         */
        private val isEnabled = (SettingsManager.obtain(AdSettings::class.java)?.adConfigSettings?.enableAdFeedMonitor
            ?: 0) > 0

        /**
         * 将多个判断条件合并在一起执行，遇到第一个错误码大于0的条件即停止
         */
        fun <T> combineMethods(adData: T, vararg methods: (T) -> Int): Int {
            // Starting at 0 means an empty method list gives success. A negative code does not
            // stop the loop, so the result is whatever the last method returned; for example,
            // codes -1 and then 0 give 0.
            var errorCode = 0
            for (method in methods) {
                errorCode = method(adData)
                if (errorCode > 0) {
                    break
                }
            }
            return errorCode
        }

        /**
         * 以条件为中心的声明式代码，如果条件不成立就返回0，如果条件成立就返回自定义的errorCode
         */
        fun checkWithPredicate(errorCode: Int, predicate: () -> Boolean): Int {
            // For example, checkWithPredicate(3200) { true } returns 3200, and with false it
            // returns 0.
            return if (predicate()) {
                errorCode
            } else {
                0
            }
        }

        /**
         * feed流广告数据监控
         * @param feedAd 数据
         * @param isRemote 是否远端数据，如果不是远端数据错误码需要加上固定值好做区分
         * @param feedMonitorChecker 各业务自己的检查者，在这里被回调
         */
        fun monitorFeedAdData(feedAd: FeedAd?, isRemote: Boolean, feedMonitorChecker: IFeedMonitorChecker?) {
            try {
                if (!isEnabled) {
                    return
                }
                // This local helper captures feedAd and isRemote. It returns true when a code was
                // reported, so the caller can stop after the first failing checker.
                fun performMonitoring(checker: IFeedMonitorChecker): Boolean {
                    var errorCode = checker.checkFeedData(feedAd)
                    if (errorCode > 0) {
                        // Codes from non-remote ads are offset by 100000 so they can be told apart
                        // from remote ones; for example, 3202 becomes 103202.
                        if (!isRemote) {
                            errorCode += 100000
                        }
                        val extraJo = JSONObject(
                            mapOf(
                                "adid" to (feedAd?.id ?: 0L),
                                "logExtra" to feedAd?.logExtra,
                                "realTime" to System.currentTimeMillis()
                            )
                        )
                        MonitorToutiao.monitorStatusRate("feed_unknown_ad_view_type", errorCode, extraJo)
                        Logger.d("AdDataMonitor", "Feed广告数据错误！错误码：$errorCode")
                    }
                    return errorCode > 0
                }

                // Only ads whose cache data marks them as a monitor cell are checked, and these
                // null checks also guard the dereference that follows.
                if (feedAd == null || feedAd.feedAdCacheData == null || !feedAd.feedAdCacheData.isIFeedMonitorCell) {
                    return
                }
                //通用广告类型检测
                if (performMonitoring(CommonAdChecker)) {
                    return
                }
                //各个检查类自己举手
                feedMonitorChecker ?: return
                if (performMonitoring(feedMonitorChecker)) {
                    return
                }
            } catch (e: Throwable) {
                // Failures in checking or reporting end here rather than reaching the caller.
                ExceptionMonitor.ensureNotReachHere(e)
            }
        }

        /**
         * 以Feed流监控服务名监控CreativeAd数据
         */
        fun monitorCreativeFeedData(creativeAd: CreativeAd) {
            monitorCreativeAd(creativeAd, FEED_MONITOR_SERVICE_NAME)
        }

        /**
         * 以详情页监控服务名监控CreativeAd数据
         */
        fun monitorCreativeDetailData(creativeAd: CreativeAd) {
            monitorCreativeAd(creativeAd, DETAIL_MONITOR_SERVICE_NAME)
        }

        /**
         * creativeAd 监控对象广告
         * serviceName 监控服务名
         */
        private fun monitorCreativeAd(creativeAd: CreativeAd, serviceName: String) {
            try {
                if (!isEnabled) {
                    return
                }
                // Unlike the feed path, codes are reported unchanged, with no offset for local
                // data.
                fun performMonitoring(checker: IDetailAdMonitorChecker): Boolean {
                    val errorCode = checker.checkCreativeAdData(creativeAd)
                    if (errorCode > 0) {
                        val extraJo = JSONObject(
                            mapOf(
                                "adid" to creativeAd.id,
                                "logExtra" to creativeAd.logExtra,
                                "realTime" to System.currentTimeMillis()
                            )
                        )
                        MonitorToutiao.monitorStatusRate(serviceName, errorCode, extraJo)
                        Logger.d("AdDataMonitor", "Detail广告数据错误！错误码：$errorCode")
                    }
                    return errorCode > 0
                }

                //通用广告类型检测
                if (performMonitoring(CommonAdChecker)) {
                    return
                }
                // Types other than these four get no type-specific check. An ad that passes its
                // type check goes on to the ShortVideoAd check below.
                when (creativeAd.type) {
                    "action" -> if (performMonitoring(ActionAdChecker)) {
                        return
                    }
                    "app" -> if (performMonitoring(AppAdChecker)) {
                        return
                    }
                    "form" -> if (performMonitoring(FormAdChecker)) {
                        return
                    }
                    "counsel" -> if (performMonitoring(CounselAdChecker)) {
                        return
                    }
                }

                // This runs after the type check, so a ShortVideoAd that fails its type checker is
                // never given the short-video check.
                if (creativeAd is ShortVideoAd && performMonitoring(ShortVideoAdChecker)) {
                    return
                }
            } catch (e: Throwable) {
                ExceptionMonitor.ensureNotReachHere(e)
            }
        }

        fun monitorJumpFailed(url: String?, adId: Long?, logExtra: String?) {
            // Unlike the other entry points, this is neither gated by isEnabled nor wrapped in a
            // catch.
            val extraJo = JSONObject(mapOf("url" to url, "adid" to adId, "logExtra" to logExtra, "realTime" to System.currentTimeMillis()))
            MonitorToutiao.monitorStatusRate(FEED_MONITOR_SERVICE_NAME, JUMP_FAILED, extraJo)
            Logger.d("AdDataMonitor", "广告跳转失败！")
        }

        fun isVideoCategory(category: String?): Boolean {
            // True for exactly "video" or for any category that starts with "subv", such as
            // "subv_abc"; null gives false.
            return "video" == category || category != null && category.startsWith("subv")
        }
    }

}

/*
 * Declares the ad fields shared by ad models, which BaseCommonAd implements, such as the id,
 * landing-page links and tracking URL lists. Its one default method, isValid, checks the id.
 */
package com.ss.android.ad.model

import com.bytedance.article.common.monitor.stack.ExceptionMonitor
import com.bytedance.ttstat.JsonUtils

interface ICommonAd {

    public var id:Long

    public var logExtra: String?

    public var openUrl: String?

    public var openUrlList: List<String>?

    public var displayType: Int

    public var webUrl: String?

    public var webTitle: String?

    public var orientation: Int

    public var buttonText: String?

    public var clickTrackUrl: List<String>?
    public var playTrackUrl: List<String>?

    public var activePlayTrackUrl: List<String>?

    public var effectivePlayTrackUrl: List<String>?
    public var effectivePlayTime: Long

    public var playOverTrackUrl: List<String>?

    public var autoReplay: Int

    public var interceptFlag: Int

    public var trackUrl: List<String>?

    public fun isValid(): Boolean {
        // Passes the check id > 0 and a JSON string holding logExtra (empty when null) to
        // ExceptionMonitor.ensureTrue, and returns its result. The default id of 0 fails the
        // check.
        return ExceptionMonitor.ensureTrue(id > 0L, JsonUtils.mapToJSONString(HashMap<String, String>().apply {
            put("logExtra", logExtra ?: "")
        }))
    }
}

/*
 * Describes how a feed response arrived: refresh kind, whether it came from local data, success,
 * hidden top count and offline pool type. It is passed along to
 * FeedComponent.onArticleListReceived.
 */
package com.ss.android.article.base.feature.feed.docker

class FeedResponseContext {
    var isFromLocal: Boolean = false
    var isAutoRefresh: Boolean = false
    var isPullToRefresh: Boolean = false
    var hideTopCount: Int = 0
    var success: Boolean = false
    var queryOfflinePoolType: Int = 0

    /**
     * Parameters run pull, auto, local, then success, which is not the field order. Fields a
     * constructor omits keep 0, so (true, false, false, true) leaves hideTopCount and
     * queryOfflinePoolType at 0.
     */
    constructor(isPullToRefresh: Boolean, isAutoRefresh: Boolean, isFromLocal: Boolean, success: Boolean) {
        this.isPullToRefresh = isPullToRefresh
        this.isAutoRefresh = isAutoRefresh
        this.isFromLocal = isFromLocal
        this.success = success
    }

    /**
     * Adds hideTopCount between isFromLocal and success.
     */
    constructor(isPullToRefresh: Boolean, isAutoRefresh: Boolean, isFromLocal: Boolean, hideTopCount: Int, success: Boolean) {
        this.isPullToRefresh = isPullToRefresh
        this.isAutoRefresh = isAutoRefresh
        this.isFromLocal = isFromLocal
        this.hideTopCount = hideTopCount
        this.success = success
    }

    constructor(isPullToRefresh: Boolean, isAutoRefresh: Boolean, isFromLocal: Boolean, hideTopCount: Int, success: Boolean, queryOfflinePoolType: Int) {
        this.isPullToRefresh = isPullToRefresh
        this.isAutoRefresh = isAutoRefresh
        this.isFromLocal = isFromLocal
        this.hideTopCount = hideTopCount
        this.success = success
        this.queryOfflinePoolType = queryOfflinePoolType
    }
}

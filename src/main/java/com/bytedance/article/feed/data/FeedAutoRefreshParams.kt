/*
 * Wraps one preload flag; checkAutoRefresh is a static factory that defaults it to false.
 */
package com.bytedance.article.feed.data

// 是否支持预加载
data class FeedAutoRefreshParams constructor(
    val isPreload: Boolean = false
) {
    companion object {
        @JvmStatic
        fun checkAutoRefresh(isPreload: Boolean = false): FeedAutoRefreshParams {
            return FeedAutoRefreshParams(isPreload)
        }
    }
}

/*
 * Lists the sources of temporary feed data, plus a state for showing no data.
 */
package com.bytedance.article.feed.data

enum class FeedTempDataState {
    QUERY_NETWORK, // 网络请求
    BACK_PRESS_REFRESH, // 前置刷新返回的数据
    REFRESH_ALL, // 断开后触发的全局刷新
    SHOW_NO_DATA
}

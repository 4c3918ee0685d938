/*
 * Wraps one FeedTempDataState in a value object. Each companion getter builds a new instance on
 * every read. Because it is a data class, two reads of the same getter compare equal but are not
 * the same object.
 */
package com.bytedance.article.feed.data

data class FeedTempDataStateObject private constructor(val state: FeedTempDataState) {
    companion object {
        val queryDataObj: FeedTempDataStateObject
            get() = FeedTempDataStateObject(FeedTempDataState.QUERY_NETWORK)
        val backPressObj: FeedTempDataStateObject
            get() = FeedTempDataStateObject(FeedTempDataState.BACK_PRESS_REFRESH)
        val refreshAllObj: FeedTempDataStateObject
            get() = FeedTempDataStateObject(FeedTempDataState.REFRESH_ALL)
        val showNoDataObj: FeedTempDataStateObject
            get() = FeedTempDataStateObject(FeedTempDataState.SHOW_NO_DATA)
    }
}

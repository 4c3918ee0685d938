/*
 * Carries a requested feed transition to FeedFlowReducer: the action type, the LiveData that
 * receives the resulting FeedStatus, and the message used for TYPE_ERROR.
 */
package com.bytedance.article.feed.data

import android.arch.lifecycle.MutableLiveData

import com.bytedance.android.feedayers.model.FeedStatus

class FeedFlowAction @JvmOverloads constructor(status: MutableLiveData<FeedStatus>, @JvmField var type: Int = TYPE_INITIAL, errorSting: String? = null) {
    @JvmField val feedStatus: MutableLiveData<FeedStatus>
    @JvmField var errorString: String?

    init {
        feedStatus = status
        errorString = errorSting
    }

    companion object {
        const val TYPE_PULL_REFRESH = 1
        const val TYPE_REFRESH = 0 // 整屏刷新
        const val TYPE_LOAD_MORE = 2
        const val TYPE_REFRESH_COMPLETE = 3 // 整屏刷新完成
        const val TYPE_PULLED_REFRESH = 4 // 下拉刷新完成
        const val TYPE_LOADED_MORE = 5
        const val TYPE_ERROR = 6
        /**
         * This is the default type. The reducer has no branch for it, so such actions leave the
         * state unchanged.
         */
        const val TYPE_INITIAL = -1
    }
}

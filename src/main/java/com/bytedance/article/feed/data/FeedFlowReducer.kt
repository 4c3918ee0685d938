/*
 * Implements a state machine over Status driven by FeedFlowAction. Each accepted transition posts
 * the matching FeedStatus to the action's LiveData and returns the new Status. Any other pair of
 * state and action, or arguments of other types, returns the state unchanged with nothing posted.
 * Refresh, pull refresh and load more are accepted from INITIAL, the three completed states and
 * LOAD_ERROR. Each in-progress state accepts only its own completion or an error.
 */
package com.bytedance.article.feed.data

import com.bytedance.android.feedayers.model.FeedStatus
import com.bytedance.android.feedayers.model.Status
import com.bytedance.article.feed.flow.IFlowReducer

class FeedFlowReducer : IFlowReducer {
    /**
     * state and action are typed Any to fit IFlowReducer, and callers must keep the returned value
     * as the new state. For example, from LOADING_MORE a TYPE_REFRESH action matches no branch, so
     * LOADING_MORE comes back and the LiveData is not touched.
     */
    override fun reduce(state: Any, action: Any): Any {
        if (state is Status && action is FeedFlowAction) {
            when(state) {
                Status.INITIAL -> when(action.type) {
                    FeedFlowAction.TYPE_REFRESH -> {
                        // postValue hands the value to the main thread, so observers see it later.
                        // If several values are posted quickly, observers may see only the last
                        // one.
                        action.feedStatus.postValue(FeedStatus.REFRESH)
                        return Status.REFRESH
                    }
                    FeedFlowAction.TYPE_PULL_REFRESH -> {
                        action.feedStatus.postValue(FeedStatus.PULLING_REFRESH)
                        return Status.PULLING_REFRESH
                    }
                    FeedFlowAction.TYPE_LOAD_MORE -> {
                        action.feedStatus.postValue(FeedStatus.LOADING_MORE)
                        return Status.LOADING_MORE
                    }
                    FeedFlowAction.TYPE_ERROR -> {
                        // TYPE_ERROR is accepted from every state handled here, and errorString is
                        // carried into the error status.
                        action.feedStatus.postValue(FeedStatus.error(action.errorString))
                        return Status.LOAD_ERROR
                    }
                }
                // While pulling, a second pull, a refresh or a load more is dropped; only
                // completion or an error moves on.
                Status.PULLING_REFRESH -> when(action.type) {
                    FeedFlowAction.TYPE_PULLED_REFRESH -> {
                        action.feedStatus.postValue(FeedStatus.PULLED_REFRESH)
                        return Status.PULLED_REFRESH
                    }
                    FeedFlowAction.TYPE_ERROR -> {
                        action.feedStatus.postValue(FeedStatus.error(action.errorString))
                        return Status.LOAD_ERROR
                    }
                }
                // TYPE_REFRESH_COMPLETE is honored only here; from any other state it is ignored.
                Status.REFRESH -> when(action.type) {
                    FeedFlowAction.TYPE_REFRESH_COMPLETE -> {
                        action.feedStatus.postValue(FeedStatus.REFRESH_COMPLETE)
                        return Status.REFRESH_COMPLETE
                    }
                    FeedFlowAction.TYPE_ERROR -> {
                        action.feedStatus.postValue(FeedStatus.error(action.errorString))
                        return Status.LOAD_ERROR
                    }
                }
                Status.LOADING_MORE -> when(action.type) {
                    FeedFlowAction.TYPE_LOADED_MORE -> {
                        action.feedStatus.postValue(FeedStatus.LOADED_MORE)
                        return Status.LOADED_MORE
                    }
                    FeedFlowAction.TYPE_ERROR -> {
                        action.feedStatus.postValue(FeedStatus.error(action.errorString))
                        return Status.LOAD_ERROR
                    }
                }
                // The completed states behave like INITIAL and can start any of the three
                // requests.
                Status.REFRESH_COMPLETE, Status.PULLED_REFRESH, Status.LOADED_MORE -> when(action.type) {
                    FeedFlowAction.TYPE_REFRESH -> {
                        action.feedStatus.postValue(FeedStatus.REFRESH)
                        return Status.REFRESH
                    }
                    FeedFlowAction.TYPE_PULL_REFRESH -> {
                        action.feedStatus.postValue(FeedStatus.PULLING_REFRESH)
                        return Status.PULLING_REFRESH
                    }
                    FeedFlowAction.TYPE_LOAD_MORE -> {
                        action.feedStatus.postValue(FeedStatus.LOADING_MORE)
                        return Status.LOADING_MORE
                    }
                    FeedFlowAction.TYPE_ERROR -> {
                        action.feedStatus.postValue(FeedStatus.error(action.errorString))
                        return Status.LOAD_ERROR
                    }
                }
                // LOAD_ERROR can retry any request. A repeated error posts again and stays in
                // LOAD_ERROR.
                Status.LOAD_ERROR -> when(action.type) {
                    FeedFlowAction.TYPE_REFRESH -> {
                        action.feedStatus.postValue(FeedStatus.REFRESH)
                        return Status.REFRESH
                    }
                    FeedFlowAction.TYPE_PULL_REFRESH -> {
                        action.feedStatus.postValue(FeedStatus.PULLING_REFRESH)
                        return Status.PULLING_REFRESH
                    }
                    FeedFlowAction.TYPE_LOAD_MORE -> {
                        action.feedStatus.postValue(FeedStatus.LOADING_MORE)
                        return Status.LOADING_MORE
                    }
                    FeedFlowAction.TYPE_ERROR -> {
                        action.feedStatus.postValue(FeedStatus.error(action.errorString))
                        return Status.LOAD_ERROR
                    }
                }
                else -> {}
            }
        }
        // Reached for unmatched pairs, for Status values with no branch, and for arguments of
        // other types.
        return state
    }
}

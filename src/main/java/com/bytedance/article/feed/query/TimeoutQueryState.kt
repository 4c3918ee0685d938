/*
 * Timeout state for a feed query state machine. It accepts only events that carry a callback and
 * TTFeedRequestParams. It answers the callback with false and a response built from the request,
 * then sends an end event and always moves to a new TerminalQueryState.
 */
package com.bytedance.article.feed.query

import com.bytedance.android.query.feed.callback.FeedQueryCallback
import com.bytedance.android.query.feed.model.AbsFeedQueryHandler
import com.bytedance.android.query.feed.state.TerminalQueryState
import com.bytedance.android.query.process.state.AbsQueryState
import com.bytedance.android.state.State
import com.bytedance.android.state.StateContext
import com.bytedance.android.state.StateEvent
import com.bytedance.article.common.monitor.TLog
import com.bytedance.article.feed.query.model.TTFeedRequestParams
import com.bytedance.article.feed.query.model.TTFeedResponseParams

open class TimeoutQueryState : AbsQueryState<AbsFeedQueryHandler<*, *>>() {
    private val TAG = "TimeoutQueryState"

    override fun condition(event: StateEvent): Boolean {
        // The is-check on params guarantees the cast on the params line succeeds. For callback,
        // only non-null is checked.
        return super.condition(event) && event.getParam<Any>("callback") != null && event.getParam<Any>("params") != null && event.getParam<Any>("params") is TTFeedRequestParams
    }

    override fun action(event: StateEvent, context: StateContext) {
        super.action(event, context)
        TLog.d(TAG, "state timeout in State:" + event.fromState)
        // This cast relies on the sender having put a FeedQueryCallback under "callback". The
        // condition does not verify that.
        val callback = event.getParam("callback") as FeedQueryCallback<TTFeedResponseParams>
        val requestParams = event.getParam("params") as TTFeedRequestParams
        // The response carries only the original request params.
        callback.onResult(false, TTFeedResponseParams(requestParams))
        // Runs after the callback, so the caller has its result before the end event goes out.
        context.sendEvent(event.clone(AbsQueryState.WHAT_END))
    }

    /**
     * The event is ignored; a timeout always leads to the terminal state.
     */
    override fun next(event: StateEvent?): State {
        return TerminalQueryState()
    }
}

/*
 * A query state whose action runs the base AbsQueryState handling for the event and then writes a
 * debug log saying the query has ended.
 */
package com.bytedance.android.query.feed.state

import com.bytedance.android.query.feed.model.AbsFeedQueryHandler
import com.bytedance.android.query.log.QueryLoger
import com.bytedance.android.query.process.state.AbsQueryState
import com.bytedance.android.state.StateContext
import com.bytedance.android.state.StateEvent
import com.bytedance.android.state.StateException

class TerminalQueryState(): AbsQueryState<AbsFeedQueryHandler<*, *>>() {
    val TAG = "TerminalQueryState"

    @Throws(StateException::class)
    override fun action(event: StateEvent, context: StateContext) {
        // The base action runs first, so the log line is skipped whenever it throws a
        // StateException.
        super.action(event, context)
        QueryLoger.d(TAG, "query end.")
    }
}

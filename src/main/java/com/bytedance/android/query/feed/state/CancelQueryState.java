/*
 * State for a cancelled query: it runs the base action, logs the cancel, and sends a clone of the
 * event with WHAT_END through the state context.
 */
package com.bytedance.android.query.feed.state;

import android.support.annotation.NonNull;

import com.bytedance.android.query.log.QueryLoger;
import com.bytedance.android.query.process.state.AbsQueryState;
import com.bytedance.android.state.StateContext;
import com.bytedance.android.state.StateEvent;
import com.bytedance.android.state.StateException;

public final class CancelQueryState extends AbsQueryState {

    private static final String TAG = "CancelQueryState";

    @Override
    public void action(@NonNull StateEvent event, @NonNull StateContext context) throws StateException {
        super.action(event, context);
        QueryLoger.i(TAG, "query cancel");
        // Sent after logging, so the log line comes before any handling of the end event.
        context.sendEvent(event.clone(WHAT_END));
    }
}

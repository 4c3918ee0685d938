/*
 * State run after the network call: it needs a response in the event, hands the prepared request
 * and that response to the subclass, then moves the chain on with WHAT_API_RESPONSE.
 */
package com.bytedance.android.query.process.state;

import android.support.annotation.NonNull;

import com.bytedance.android.query.process.IQueryHandler;
import com.bytedance.android.query.process.QueryRequest;
import com.bytedance.android.query.process.QueryResponse;
import com.bytedance.android.state.StateContext;
import com.bytedance.android.state.StateEvent;
import com.bytedance.android.state.StateException;

public abstract class AbsAfterApiState<T, H extends IQueryHandler> extends AbsQueryState<H> {
    @Override
    public boolean condition(@NonNull StateEvent event) throws StateException {
        // A missing response fails the condition, and AbsQueryState.result throws on a failed
        // condition.
        return super.condition(event)
                && event.getParam(KEY_RESPONSE) != null;
    }

    @Override
    public void action(@NonNull StateEvent event, @NonNull StateContext context) throws StateException {
        super.action(event, context);
        // The subclass sees both the request built by AbsPreApiState and the response from
        // AbsApiExecuteState.
        handleQueryResult(event.getParam(KEY_API_PREPARE_RESULT), event.getParam(KEY_RESPONSE));
        context.sendEvent(event.clone(WHAT_API_RESPONSE));
    }

    protected abstract void handleQueryResult(QueryRequest queryRequest,
                                              QueryResponse<T> queryResponse);
}

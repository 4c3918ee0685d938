/*
 * State that builds the request before the network call: it converts the event's params into a
 * request through the subclass's buildParams, validates it, and either forwards it with
 * WHAT_EXECUTE_QUERY or reports WHAT_PREPARE_ERROR.
 */
package com.bytedance.android.query.process.state;

import android.support.annotation.NonNull;

import com.bytedance.android.query.feed.state.Cancelable;
import com.bytedance.android.query.process.IParamsBuilder;
import com.bytedance.android.query.process.IQueryHandler;
import com.bytedance.android.query.process.QueryRequest;
import com.bytedance.android.state.StateContext;
import com.bytedance.android.state.StateEvent;
import com.bytedance.android.state.StateException;

public abstract class AbsPreApiState<T, Q extends QueryRequest, H extends IQueryHandler> extends AbsQueryState<H> implements Cancelable, IParamsBuilder<T, Q> {
    @Override
    public boolean condition(@NonNull StateEvent event) throws StateException {
        return super.condition(event) && event.getParam(KEY_PARAMS) != null;
    }

    @Override
    public void action(@NonNull StateEvent event, @NonNull StateContext context) throws StateException {
        Q queryRequest = prepare(event);
        StateEvent nextEvent;
        // The null check comes first so isOk and prepareCheck never run on a null request; if any
        // of the three fails, WHAT_PREPARE_ERROR is sent without a prepare result.
        if (queryRequest != null && queryRequest.isOk() && prepareCheck(queryRequest)) {
            nextEvent = event.clone(WHAT_EXECUTE_QUERY);
            // Only the success event carries the request, which AbsApiExecuteState's condition
            // requires.
            nextEvent.addParam(KEY_API_PREPARE_RESULT, queryRequest);
        } else {
            nextEvent = event.clone(WHAT_PREPARE_ERROR);
        }
        context.sendEvent(nextEvent);
    }

    /**
     * Builds from KEY_PARAMS alone, which the condition has already checked is non-null.
     */
    protected Q prepare(StateEvent event) {
        return buildParams(event.getParam(KEY_PARAMS));
    }

    @Override
    public void cancel() {

    }

    /**
     * Extra validation after isOk; the default accepts every request.
     */
    protected boolean prepareCheck(Q queryRequest) {
        return true;
    }

}

/*
 * State that runs the query itself: it takes the request left by the prepare state under
 * KEY_API_PREPARE_RESULT, passes it to the subclass's query, stores the result under KEY_RESPONSE
 * and sends WHAT_AFTER_API.
 */
package com.bytedance.android.query.process.state;

import android.support.annotation.NonNull;

import com.bytedance.android.query.process.IQueryHandler;
import com.bytedance.android.query.process.QueryResponse;
import com.bytedance.android.state.StateContext;
import com.bytedance.android.state.StateEvent;
import com.bytedance.android.state.StateException;

public abstract class AbsApiExecuteState<D, T, H extends IQueryHandler> extends AbsQueryState<H> {
    @Override
    public boolean condition(@NonNull StateEvent event) throws StateException {
        return super.condition(event)
                && event.getParam(KEY_API_PREPARE_RESULT) != null;
    }

    @Override
    public void action(@NonNull StateEvent event, @NonNull StateContext context) throws StateException {
        super.action(event, context);
        T prepareResult = event.getParam(KEY_API_PREPARE_RESULT);
        QueryResponse<D> response = null;
        if (prepareResult != null) {
            response = query(prepareResult);
        }
        // The response is put on the current event before it is cloned; AbsAfterApiState's
        // condition requires it to be non-null, which query's @NonNull contract covers.
        event.addParam(KEY_RESPONSE, response);
        context.sendEvent(event.clone(WHAT_AFTER_API));
    }

    @NonNull
    protected abstract QueryResponse<D> query(T prepareResult);
}

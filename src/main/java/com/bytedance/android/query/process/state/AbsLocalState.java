/*
 * State that answers a query from local data instead of the network, then branches on whether the
 * local response is ok.
 */
package com.bytedance.android.query.process.state;

import android.support.annotation.NonNull;

import com.bytedance.android.query.feed.state.Cancelable;
import com.bytedance.android.query.process.IQueryHandler;
import com.bytedance.android.query.process.QueryResponse;
import com.bytedance.android.state.StateContext;
import com.bytedance.android.state.StateEvent;
import com.bytedance.android.state.StateException;

public abstract class AbsLocalState<T, H extends IQueryHandler> extends AbsQueryState<H> implements Cancelable {

    @Override
    public void action(@NonNull StateEvent event, @NonNull StateContext context) throws StateException {
        // This adds no condition and does not call super.action; queryFromLocal must not return
        // null, or the isOk call below throws.
        QueryResponse<T> response = queryFromLocal(event);
        event.addParam(KEY_RESPONSE, response);
        context.sendEvent(event.clone(response.isOk() ? WHAT_LOCAL_RESPONSE : WHAT_LOCAL_ERROR));
    }

    @NonNull
    protected abstract QueryResponse<T> queryFromLocal(StateEvent event);

    /**
     * Does nothing here; a subclass with local work to abort overrides it.
     */
    @Override
    public void cancel() {

    }
}

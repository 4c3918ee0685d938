/*
 * Entry state that checks the caller supplied params and picks the network or the local branch of
 * the query chain.
 */
package com.bytedance.android.query.process.state;

import android.support.annotation.NonNull;

import com.bytedance.android.state.StateContext;
import com.bytedance.android.state.StateEvent;
import com.bytedance.android.state.StateException;

public class StartState extends AbsQueryState {

    @Override
    public boolean condition(@NonNull StateEvent event) throws StateException {
        return super.condition(event) && event.getParam(KEY_PARAMS) != null;
    }

    @Override
    public void action(@NonNull StateEvent event, @NonNull StateContext context) throws StateException {
        if (fromApi(event)) {
            context.sendEvent(event.clone(WHAT_API_QUERY));
        } else {
            context.sendEvent(event.clone(WHAT_LOCAL_QUERY));
        }
    }

    /**
     * The default always picks the network path; a subclass overrides this to send LOCAL_QUERY
     * instead.
     */
    protected boolean fromApi(StateEvent eventClone) {
        return true;
    }
}

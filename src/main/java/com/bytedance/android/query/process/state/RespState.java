/*
 * Final state that reports the query's outcome to the caller's QueryCallback, using the response's
 * isOk flag and data.
 */
package com.bytedance.android.query.process.state;

import android.support.annotation.NonNull;

import com.bytedance.android.query.process.QueryCallback;
import com.bytedance.android.query.process.QueryResponse;
import com.bytedance.android.state.StateContext;
import com.bytedance.android.state.StateEvent;
import com.bytedance.android.state.StateException;

public class RespState extends AbsQueryState {
    @Override
    public boolean condition(@NonNull StateEvent event) throws StateException {
        return super.condition(event)
                && event.getParam(KEY_CALLBACK) != null
                && event.getParam(KEY_RESPONSE) != null;
    }

    @Override
    public void action(@NonNull StateEvent event, @NonNull StateContext context) throws StateException {
        super.action(event, context);
        QueryResponse response = event.getParam(KEY_RESPONSE);
        boolean isOk = false;
        Object result = null;
        // With a null response the callback would get false and null; the condition already
        // requires both a callback and a response.
        if (response != null) {
            isOk = response.isOk();
            result = response.getData();
        }
        ((QueryCallback) event.getParam(KEY_CALLBACK)).onResult(isOk, result);
    }
}

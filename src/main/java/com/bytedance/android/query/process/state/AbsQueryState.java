/*
 * Common base for the query states: it defines the parameter keys and event codes the states use
 * to pass data and move one another along, holds a list of query handlers, and turns a failed
 * condition into an exception.
 */
package com.bytedance.android.query.process.state;

import com.bytedance.android.query.process.IQueryHandler;
import com.bytedance.android.state.StateContext;
import com.bytedance.android.state.StateEvent;
import com.bytedance.android.state.StateException;
import com.bytedance.android.state.StateWhatCreator;
import com.bytedance.android.state.TimeoutableState;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsQueryState<H extends IQueryHandler> extends TimeoutableState {

    public static final String KEY_PARAMS = "params";
    public static final String KEY_API_PREPARE_RESULT = "prepare_result";
    public static final String KEY_CALLBACK = "callback";
    public static final String KEY_RESPONSE = "response";

    /**
     * Codes come from StateWhatCreator when the class loads. StartState sends API_QUERY or
     * LOCAL_QUERY, AbsPreApiState sends EXECUTE_QUERY or PREPARE_ERROR, AbsApiExecuteState sends
     * AFTER_API, AbsAfterApiState sends API_RESPONSE, and AbsLocalState sends LOCAL_RESPONSE or
     * LOCAL_ERROR.
     */
    public static final int WHAT_LOCAL_QUERY = StateWhatCreator.createWhat();
    public static final int WHAT_LOCAL_ERROR = StateWhatCreator.createWhat();
    public static final int WHAT_API_QUERY = StateWhatCreator.createWhat();
    public static final int WHAT_PREPARE_ERROR = StateWhatCreator.createWhat();
    public static final int WHAT_EXECUTE_QUERY = StateWhatCreator.createWhat();
    public static final int WHAT_AFTER_API = StateWhatCreator.createWhat();
    public static final int WHAT_LOCAL_RESPONSE = StateWhatCreator.createWhat();
    public static final int WHAT_API_RESPONSE = StateWhatCreator.createWhat();
    public static final int WHAT_END = StateWhatCreator.createWhat();
    public static final int WHAT_CANCEL = StateWhatCreator.createWhat();

    protected List<H> queryHandlers = new ArrayList<>();

    public void addQueryHandlers(List<H> handlers) {
        // Appends, so earlier entries stay and duplicates are kept.
        queryHandlers.addAll(handlers);
    }

    @Override
    public void result(boolean conditionOk, StateEvent event, StateContext context) throws StateException {
        super.result(conditionOk, event, context);
        // A failed condition is not skipped quietly; the exception names the target state.
        if (!conditionOk) {
            throw new StateException("query state params error in " + event.getToState());
        }
    }
}

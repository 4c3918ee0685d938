/*
 * Runs a feed query as a state machine. The with* setters collect the phase states, and fire
 * builds the transition table from them, attaches a timing logger, hands the shared handler list
 * to every state and sends the first event. The flow goes from start through an optional local
 * read, pre-API, API execute and after-API to response, and cancel, timeout and end can be reached
 * from any state. After fire, addStateListener, sendEvent and currentState delegate to the built
 * context; before it they do nothing or return null. The volatile canceled flag is shared by fire,
 * sendEvent and cancel.
 */
package com.bytedance.android.query.feed;

import android.support.annotation.NonNull;

import com.bytedance.android.query.feed.model.AbsFeedQueryHandler;
import com.bytedance.android.query.feed.state.CancelQueryState;
import com.bytedance.android.query.feed.state.Cancelable;
import com.bytedance.android.query.feed.state.TerminalQueryState;
import com.bytedance.android.query.log.QueryLoger;
import com.bytedance.android.query.process.state.AbsAfterApiState;
import com.bytedance.android.query.process.state.AbsApiExecuteState;
import com.bytedance.android.query.process.state.AbsLocalState;
import com.bytedance.android.query.process.state.AbsPreApiState;
import com.bytedance.android.query.process.state.AbsQueryState;
import com.bytedance.android.query.process.state.RespState;
import com.bytedance.android.query.process.state.StartState;
import com.bytedance.android.state.State;
import com.bytedance.android.state.StateContext;
import com.bytedance.android.state.StateContextImpl;
import com.bytedance.android.state.StateEvent;
import com.bytedance.android.state.StateException;
import com.bytedance.android.state.StateListener;

import java.util.ArrayList;
import java.util.List;

public class FeedQueryManager implements StateContext {
    public static final String KEY_CONTEXT = "context";
    public static final String KEY_LOCAL_DATA_INTERCEPTOR = "local_data_interceptor";
    public static final String KEY_SHOULD_SAVE_DATA = "should_save_data";
    private static final String TAG = "FeedQueryManager";

    /**
     * Nanoseconds per millisecond: dividing a System.nanoTime difference by it gives whole
     * milliseconds, e.g. 2,500,000 ns / 1,000,000 = 2 ms.
     */
    private static final long NS_S_UNIT = 1000 * 1000L;

    protected StartState startState;
    private AbsLocalState localState;
    private AbsPreApiState preApiState;
    private AbsApiExecuteState apiExecuteState;
    private AbsAfterApiState afterApiState;
    private RespState respState;
    private AbsQueryState endState;
    private AbsQueryState cancelState;
    private AbsQueryState timeoutState;
    /**
     * Context built by fire; it stays null until fire runs, which is why the delegating methods
     * check it.
     */
    private StateContext stateContext;

    /**
     * Public and mutable; fill it before fire, which passes this same list to each configured
     * state's addQueryHandlers.
     */
    public final List<AbsFeedQueryHandler> QUERY_HANDLERS = new ArrayList<>();

    /**
     * Written by cancel and read by fire and sendEvent; volatile so a write on one thread is seen
     * on others without locking.
     */
    private volatile boolean canceled = false;

    {
        // Response, terminal and cancel states get defaults here, so only the other phases must
        // come from the setters; timeout has no default.
        respState = new RespState();
        endState = new TerminalQueryState();
        cancelState = new CancelQueryState();
    }

    /**
     * Each with* setter replaces one phase state and returns this so calls chain; call them before
     * fire, which reads these fields when it builds the table.
     */
    public FeedQueryManager withStart(StartState startState) {
        this.startState = startState;
        return this;
    }

    public FeedQueryManager withLocal(AbsLocalState localState) {
        this.localState = localState;
        return this;
    }

    public FeedQueryManager withPreApi(AbsPreApiState preApiState) {
        this.preApiState = preApiState;
        return this;
    }

    public FeedQueryManager withApiExecute(AbsApiExecuteState apiExecuteState) {
        this.apiExecuteState = apiExecuteState;
        return this;
    }

    public FeedQueryManager withAfterApi(AbsAfterApiState afterApiState) {
        this.afterApiState = afterApiState;
        return this;
    }

    public FeedQueryManager withResp(RespState respState) {
        this.respState = respState;
        return this;
    }

    public FeedQueryManager withEnd(AbsQueryState endState) {
        this.endState = endState;
        return this;
    }

    public FeedQueryManager withTimeout(AbsQueryState timeoutState) {
        this.timeoutState = timeoutState;
        return this;
    }

    public FeedQueryManager withCancel(AbsQueryState cancelState) {
        this.cancelState = cancelState;
        return this;
    }

    /**
     * Main path: start goes to pre-API on WHAT_API_QUERY, pre-API goes to execute, or straight to
     * after-API on WHAT_PREPARE_ERROR, then after-API goes to response on WHAT_API_RESPONSE.
     */
    protected StateContextImpl.Builder createBuilder(@NonNull StateEvent event) throws StateException {
        StateContextImpl.Builder.StateAnd and = new StateContextImpl.Builder()
            .initState(startState)
            .from(startState).to(preApiState).on(AbsQueryState.WHAT_API_QUERY)
            .and().from(preApiState).to(apiExecuteState).on(AbsQueryState.WHAT_EXECUTE_QUERY)
            .and().from(preApiState).to(afterApiState).on(AbsQueryState.WHAT_PREPARE_ERROR)
            .and().from(apiExecuteState).to(afterApiState).on(AbsQueryState.WHAT_AFTER_API)
            .and().from(afterApiState).to(respState).on(AbsQueryState.WHAT_API_RESPONSE)
            .and();

        // Local branch, only when a local state is set: a local hit goes straight to response, and
        // a local error falls back to the pre-API network path.
        if (localState != null) {
            and = and.from(startState).to(localState).on(AbsQueryState.WHAT_LOCAL_QUERY)
                .and().from(localState).to(respState).on(AbsQueryState.WHAT_LOCAL_RESPONSE)
                .and().from(localState).to(preApiState).on(AbsQueryState.WHAT_LOCAL_ERROR)
            .and();
        }
        // Cancel, timeout and end are wired from any state, so every phase can abort or finish the
        // query.
        return and
            .fromAny().to(cancelState).on(AbsQueryState.WHAT_CANCEL)
            .and().fromAny().to(timeoutState).on(StateContext.WHAT_TIMEOUT)
            .and().fromAny().to(endState).on(AbsQueryState.WHAT_END)
            .config();
    }

    @Override
    public void fire(@NonNull StateEvent event) throws StateException {
        // A new context is built on every call and replaces any earlier one; the listener is
        // attached before the cancel check.
        stateContext = createBuilder(event).build()
            .addStateListener(new StateListener.Default() {
                // Start of the current state's timing, reset after each event so each log line
                // covers only the state being left.
                private long time = System.nanoTime();
                @Override
                public boolean onStateEvent(StateEvent event) {
                    // Logs the time spent in the state the event leaves, e.g. (nanoTime delta
                    // 12,400,000) / NS_S_UNIT = 12 ms.
                    QueryLoger.d(TAG, event.getFromState().getClass().getSimpleName() + " cost time:" + (System.nanoTime() - time) / NS_S_UNIT + "ms");
                    time = System.nanoTime();
                    return super.onStateEvent(event);
                }

                @Override
                public void onStateChangeError(StateEvent event, StateException e) {
                    QueryLoger.e(TAG, e);
                }
            });

        // If cancel ran first, the context exists but no event is sent, so the query never starts.
        if (canceled) {
            return;
        }
        // Handlers are attached before the first event so the start state already has them when it
        // handles it.
        addQueryHandler();
        stateContext.fire(event);
    }

    /**
     * Every state except the local one is dereferenced without a null check, so each of them,
     * timeout included, must be set before fire.
     */
    private void addQueryHandler() {
        startState.addQueryHandlers(QUERY_HANDLERS);
        preApiState.addQueryHandlers(QUERY_HANDLERS);
        apiExecuteState.addQueryHandlers(QUERY_HANDLERS);
        afterApiState.addQueryHandlers(QUERY_HANDLERS);
        respState.addQueryHandlers(QUERY_HANDLERS);
        endState.addQueryHandlers(QUERY_HANDLERS);
        cancelState.addQueryHandlers(QUERY_HANDLERS);
        timeoutState.addQueryHandlers(QUERY_HANDLERS);
        // the local state is optional
        if (localState != null) {
            localState.addQueryHandlers(QUERY_HANDLERS);
        }
    }

    @Override
    public StateContext addStateListener(@NonNull StateListener listener) {
        if (stateContext == null) {
            return this;
        }
        stateContext.addStateListener(listener);
        return this;
    }

    @Override
    public void sendEvent(@NonNull StateEvent event) throws StateException {
        // Before fire there is no context, so the event is dropped.
        if (stateContext == null) {
            return;
        }
        // After cancel, each event is replaced by a WHAT_CANCEL clone, which the table routes to
        // the cancel state from wherever the flow is.
        if (canceled) {
            StateEvent newEvent = event.clone(AbsQueryState.WHAT_CANCEL);
            stateContext.sendEvent(newEvent);
        } else {
            stateContext.sendEvent(event);
        }
    }

    @Override
    public State currentState() {
        if (stateContext == null) {
            return null;
        }
        return stateContext.currentState();
    }

    @Override
    public void insertState(State fromState, State targetState, int flags) throws StateException {
        // Passed straight through without the null check above, so this needs fire to have run
        // first.
        stateContext.insertState(fromState, targetState, flags);
    }

    @Override
    public void insertStateFromAny(State targetState, int flags) throws StateException {
        stateContext.insertStateFromAny(targetState, flags);
    }

    public void cancel() {
        // The flag is set first so a later fire or sendEvent sees it. Only a current state that
        // implements Cancelable is stopped directly; any other state runs on until its next
        // sendEvent is turned into a cancel.
        canceled = true;
        if (stateContext == null) {
            return;
        }
        State currentState = stateContext.currentState();
        if (currentState != null) {
            if (currentState instanceof Cancelable) {
                ((Cancelable) currentState).cancel();
            }
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean fromLocal() {
        return false;
    }
}

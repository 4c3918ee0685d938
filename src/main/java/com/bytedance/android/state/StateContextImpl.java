/*
 * Runs a finite state machine whose transitions live in a map from an event's what to a (from, to)
 * pair, filled through the fluent Builder or insertState. sendEvent takes the target from the
 * current state's next, or failing that from the map. It then lets listeners consume the event and
 * asks the target's condition; only when that passes does currentState change and the target's
 * action run, bracketed by begin and complete callbacks. A TimeoutableState target receives a
 * main-looper Handler, whose delayed message later aborts it and feeds a timeout event back
 * through sendEvent.
 */
package com.bytedance.android.state;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.support.annotation.NonNull;

import com.bytedance.android.query.log.QueryLoger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StateContextImpl implements StateContext {
    @NonNull
    protected State currentState;
    /**
     * Created lazily by addStateListener; null means no listeners, which every notification loop
     * checks before iterating.
     */
    protected List<StateListener> stateListeners;
    /**
     * Holds one entry per what, so a what leads to a single target from a single source, or from
     * any state. It is null until a transition is added.
     */
    protected Map<Integer, Pair<State, State>> stateMap;
    private static final String TAG = "StateContextImpl";

    /**
     * Sentinel source for transitions allowed from whatever state is current; sendEvent compares
     * against it by reference.
     */
    private static final State ANY_FROM_STATE = new AbsState() {
    };

    /**
     * Message.what on the timeout Handler, unrelated to StateEvent what values.
     */
    public static final int MSG_TIMEOUT = 1;

    private Handler handler = null;

    /**
     * Only Builder.build creates instances, and the handler is bound to the main looper, so
     * timeout events are delivered on the main thread.
     */
    private StateContextImpl() {
        handler = new TimeoutHandler(Looper.getMainLooper(), this);
    }

    @Override
    public StateContext addStateListener(StateListener listener) {
        if (stateListeners == null) {
            stateListeners = new ArrayList<>();
        }
        stateListeners.add(listener);
        return this;
    }

    @Override
    public void fire(StateEvent event) throws StateException {
        // fire re-enters the current state without a transition, so only WHAT_FIRE events are
        // accepted; anything else notifies listeners and throws.
        if (event.what() != StateContext.WHAT_FIRE) {
            throw stateChangeError(event, "the event.what=" + event.what() + " is not WHAT_FIRE=" + WHAT_FIRE);
        }
        if (currentState == null) {
            throw stateChangeError(event, "current state is null.");
        } else {
            // fromState is left as it was and toState becomes the current state, so the state sees
            // itself as the target.
            event.toState = currentState;
        }
        // A false condition is reported as an error here, unlike the same case in sendEvent.
        boolean result = currentState.condition(event);
        if (!result) {
            throw stateChangeError(event, "fire error.");
        } else {
            currentState.action(event, this);
        }
    }

    /**
     * Notifies every listener and returns the exception for the caller to throw, so listeners hear
     * of the failure before the throw unwinds.
     */
    private StateException stateChangeError(StateEvent event, String message) {
        StateException e = new StateException(message);
        if (stateListeners != null && !stateListeners.isEmpty()) {
            for (StateListener stateListener : stateListeners) {
                stateListener.onStateChangeError(event, e);
            }
        }
        return e;
    }

    @Override
    public void sendEvent(@NonNull StateEvent event) throws StateException {
        // Checked before currentState, so a null event is rejected without reaching listeners.
        if (event == null) {
            throw new StateException("sent event is null.");
        }
        if (currentState == null) {
            throw stateChangeError(event, "current state is null.");
        }
        // A non-null next wins over the table. Otherwise the entry for event.what must exist, and
        // its source must be the current state or the sentinel. For example, with {5: (A, B)} an
        // event 5 moves A to B, while from C it throws "can't find next state".
        State toState = currentState.next(event);
        if (toState == null) {
            Pair<State, State> fromToPair = stateMap == null ? null : stateMap.get(event.what);
            if (fromToPair == null) {
                throw stateChangeError(event, "can't find state change define.");
            }
            if (currentState != fromToPair.first && ANY_FROM_STATE != fromToPair.first) {
                throw stateChangeError(event, "can't find next state.");
            }
            toState = fromToPair.second;
        }

        // Each time a TimeoutableState is chosen as the target it gets this context's handler,
        // before its condition or action could start a timer.
        if (toState instanceof TimeoutableState) {
            ((TimeoutableState) toState).setTimeoutHandler(handler);
        }

        // Kept because currentState is replaced below, yet result must reach the state being left.
        State preActiveState = currentState;
        event.fromState = currentState;
        event.toState = toState;
        //优先状态监听处理
        boolean hasBeenConsumed = false;
        if (stateListeners != null && !stateListeners.isEmpty()) {
            for (StateListener stateListener : stateListeners) {
                // Uses |= rather than ||, so every listener sees the event even after one consumes
                // it. Any true return ends processing here, with no condition, result or state
                // change.
                hasBeenConsumed |= stateListener.onStateEvent(event);
            }
            if (hasBeenConsumed) {
                return;
            }
        }
        // result is told the outcome either way; a false condition leaves currentState unchanged
        // and, unlike fire, throws nothing.
        boolean result = toState.condition(event);
        preActiveState.result(result, event, this);
        if (result) {
            if (stateListeners != null && !stateListeners.isEmpty()) {
                for (StateListener stateListener : stateListeners) {
                    stateListener.onStateChangeBegin(event);
                }
            }
            //to be active Sate
            currentState = toState;
            currentState.action(event, this);

            if (stateListeners != null && !stateListeners.isEmpty()) {
                for (StateListener stateListener : stateListeners) {
                    stateListener.onStateChangeComplete(event);
                }
            }
        }
    }

    @Override
    public State currentState() {
        return currentState;
    }

    @Override
    public void insertState(State fromState, State toState, int what) throws StateException {
        // Same rules as StateTo.on: WHAT_FIRE is refused, each what may be defined only once, and
        // both states must be non-null. The duplicate check runs before the null checks.
        if (what == WHAT_FIRE) {
            throw new StateException("state event with what=" + WHAT_FIRE
                    + " only be used for fire.the what for defining state change must > 0");
        }
        // The map is null when the Builder defined no transitions, so it is created here on first
        // use.
        if (stateMap == null) {
            stateMap = new ConcurrentHashMap<>();
        }
        Pair<State, State> fromToPair = stateMap.get(what);
        if (fromToPair != null) {
            throw new StateException("state change from "
                    + fromToPair.first + " to " + fromToPair.second + " with what=" + what + " has defined.");
        }
        if (fromState == null) {
            throw new StateException("from state cannot be null.");
        }
        if (toState == null) {
            throw new StateException("to state cannot be null.");
        }
        stateMap.put(what, Pair.create(fromState, toState));
    }

    @Override
    public void insertStateFromAny(State toState, int what) throws StateException {
        // Registers a transition usable from any current state by giving the sentinel as its
        // source.
        insertState(ANY_FROM_STATE, toState, what);
    }

    /**
     * Chain from(...).to(...).on(what), then and() to add another transition or config() to return
     * here. A transition is stored only when and() or config() is called.
     */
    public final static class Builder {
        private State initState;
        private Map<Integer, Pair<State, State>> stateMap;

        public Builder initState(@NonNull State initState) {
            this.initState = initState;
            return this;
        }

        public StateFrom from(@NonNull State state) {
            StateFrom.Default from = new StateFrom.Default(this);
            from.fromState = state;
            return from;
        }

        public StateFrom fromAny() {
            return from(StateContextImpl.ANY_FROM_STATE);
        }

        /**
         * The context takes the builder's map by reference, not a copy. If initState was never
         * set, fire and sendEvent throw "current state is null."
         */
        public StateContextImpl build() {
            StateContextImpl context = new StateContextImpl();
            context.stateMap = stateMap;
            context.currentState = initState;
            return context;
        }

        /**
         * Carries the Builder through each step so the whole chain writes into one map.
         */
        private abstract static class AbsOpe {
            protected Builder builder;

            AbsOpe(Builder builder) {
                this.builder = builder;
            }
        }

        public interface StateFrom {
            StateTo to(@NonNull State state);

            /**
             * Holds the source chosen by from or fromAny until to supplies the target.
             */
            class Default extends AbsOpe implements StateFrom {
                public Default(Builder builder) {
                    super(builder);
                }


                public State fromState;

                @Override
                public StateTo to(State toState) {
                    StateTo.Default to = new StateTo.Default(builder);
                    to.fromState = this.fromState;
                    to.toState = toState;
                    return to;
                }
            }
        }

        public interface StateTo {
            StateOn on(int what) throws StateException;

            class Default extends AbsOpe implements StateTo {
                public Default(Builder builder) {
                    super(builder);
                }

                public State fromState;
                public State toState;

                @Override
                public StateOn on(int what) throws StateException {
                    if (what == WHAT_FIRE) {
                        throw new StateException("state event with what="
                                + WHAT_FIRE + " only be used for fire.the what for defining state change must > 0");
                    }

                    if (builder.stateMap != null) {
                        Pair<State, State> fromToPair = builder.stateMap.get(what);
                        if (fromToPair != null) {
                            throw new StateException("state change from "
                                    + fromToPair.first + " to " + fromToPair.second + " with what=" + what + " has defined.");
                        }
                    }
                    StateOn.Default on = new StateOn.Default(builder);
                    // Null states fail after the what checks, so a reserved or duplicate what is
                    // reported first.
                    if (this.fromState == null) {
                        throw new StateException("from state cannot be null.");
                    } else {
                        if (this.toState == null) {
                            throw new StateException("to state cannot be null.");
                        } else {
                            on.fromState = this.fromState;
                            on.toState = this.toState;
                        }
                    }
                    on.what = what;
                    return on;
                }
            }
        }

        public interface StateOn {
            StateAnd and();

            Builder config();

            class Default extends AbsOpe implements StateOn {
                public State fromState;
                public State toState;
                public int what;

                public Default(Builder builder) {
                    super(builder);
                }

                /**
                 * Creates the map on the first commit; the uniqueness of what was checked earlier
                 * in StateTo.on, not here.
                 */
                private void addStateMap() {
                    if (builder.stateMap == null) {
                        builder.stateMap = new ConcurrentHashMap<>();
                    }
                    builder.stateMap.put(what, Pair.create(fromState, toState));
                }

                @Override
                public StateAnd and() {
                    // Commits the pending transition and starts a new source step on the same
                    // builder.
                    addStateMap();
                    return new StateAnd.Default(builder);
                }

                @Override
                public Builder config() {
                    // Commits the pending transition and ends the chain, returning the Builder for
                    // initState or build.
                    addStateMap();
                    return this.builder;
                }
            }
        }

        public interface StateAnd {
            StateFrom fromAny();

            StateFrom from(State state);

            class Default extends AbsOpe implements StateAnd {
                public Default(Builder builder) {
                    super(builder);
                }

                @Override
                public StateFrom fromAny() {
                    return from(StateContextImpl.ANY_FROM_STATE);
                }

                @Override
                public StateFrom from(@NonNull State state) {
                    StateFrom.Default from = new StateFrom.Default(builder);
                    from.fromState = state;
                    return from;
                }
            }
        }
    }

    /**
     * Holds the context weakly, so a pending delayed message does not keep a discarded context
     * reachable; once it is collected, the timeout stops after abort.
     */
    private static class TimeoutHandler extends Handler {
        private WeakReference<StateContext> contextRef;

        TimeoutHandler(Looper looper, StateContext context) {
            super(looper);
            contextRef = new WeakReference<StateContext>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_TIMEOUT:
                        // The state and the optional event were put here by
                        // TimeoutableState.timeStart. abort runs first, then the stored event is
                        // sent, or a new WHAT_TIMEOUT event, which needs a table entry or a next
                        // override to change state.
                        Bundle args = msg.getData();
                        TimeoutableState timeoutState = (TimeoutableState) args.getSerializable(TimeoutableState.TIMEOUT_STATE);
                        timeoutState.abort();
                        StateEvent event = null;
                        if (args.getSerializable(TimeoutableState.EVENT) != null) {
                            event = (StateEvent) args.getSerializable(TimeoutableState.EVENT);
                        }
                        if (event == null) {
                            event = new StateEvent(StateContext.WHAT_TIMEOUT);
                        }
                        StateContext context = contextRef.get();
                        if (context != null) {
                            context.sendEvent(event);
                        }
                        break;
                    default:
                        break;
                }
            } catch (StateException e) {
                QueryLoger.e(TAG, e);
            }
        }
    }
}

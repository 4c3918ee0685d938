/*
 * Public face of the state machine. fire reruns the current state, sendEvent follows a transition
 * keyed by the event's what, and the insertState methods add transitions after construction.
 */
package com.bytedance.android.state;

import android.support.annotation.NonNull;

public interface StateContext {
    /**
     * Taken from StateWhatCreator before WHAT_TIMEOUT, so the two differ; WHAT_FIRE is reserved
     * for fire and refused as a transition key.
     */
    int WHAT_FIRE = StateWhatCreator.createWhat();
    int WHAT_TIMEOUT = StateWhatCreator.createWhat();

    void fire(@NonNull StateEvent event) throws StateException;

    void sendEvent(@NonNull StateEvent event) throws StateException;

    State currentState();

    void insertState(State fromState, State toState, int what) throws StateException;

    void insertStateFromAny(State toState, int what) throws StateException;

    StateContext addStateListener(@NonNull StateListener listener);
}

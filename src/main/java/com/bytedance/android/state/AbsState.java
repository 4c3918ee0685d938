/*
 * Base State with permissive defaults: condition always passes, and action and result do nothing.
 * next returns null, so the context's transition table decides the target.
 */
package com.bytedance.android.state;

import android.support.annotation.NonNull;

public abstract class AbsState implements State {
    @Override
    public boolean condition(@NonNull StateEvent event) throws StateException {
        return true;
    }

    @Override
    public void action(@NonNull StateEvent event, @NonNull StateContext context) throws StateException {

    }

    @Override
    public void result(boolean conditionResult, StateEvent event, StateContext context) throws StateException {

    }

    public State next(StateEvent event) {
        return null;
    }
}

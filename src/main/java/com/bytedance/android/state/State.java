/*
 * Contract that StateContextImpl drives. condition gates entry into a state, action runs once the
 * state is current, and result reports the gate's outcome to the state being left.
 */
package com.bytedance.android.state;

import android.support.annotation.NonNull;

public interface State {
    boolean condition(@NonNull StateEvent event) throws StateException;

    void action(@NonNull StateEvent event, @NonNull StateContext context) throws StateException;

    void result(boolean conditionResult, StateEvent event, StateContext context) throws StateException;

    /**
     * 动态转换到另一个状态，返回为null则按状态机来
     */
    State next(StateEvent event);
}

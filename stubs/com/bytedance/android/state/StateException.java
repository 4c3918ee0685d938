// Stand-in for the state-machine SDK's checked exception: thrown when an event or a transition
// of a StateContext is not allowed.
package com.bytedance.android.state;

public class StateException extends Exception {
    public StateException(String message) {
        super(message);
    }
}

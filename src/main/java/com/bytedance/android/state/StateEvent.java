/*
 * Carries one event through the state machine: an int what that selects the transition, a map of
 * arbitrary parameters, and the from and to states that StateContextImpl fills in while processing
 * it. It is Serializable so TimeoutableState can store it in a Bundle.
 */
package com.bytedance.android.state;

import com.bytedance.android.query.log.QueryLoger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class StateEvent implements Cloneable, Serializable{
    protected int what;
    protected Map params = new HashMap();
    protected State fromState;
    protected State toState;
    private static final String TAG = "StateEvent";

    public StateEvent(int what) {
        this.what = what;
    }

    public int what() {
        return what;
    }

    public StateEvent addParam(Object key, Object value) {
        params.put(key, value);
        return this;
    }

    /**
     * Unchecked cast: a wrong T fails with ClassCastException at the caller's assignment, not
     * here.
     */
    @SuppressWarnings("unchecked")
    public <T> T getParam(Object key) {
        return (T) params.get(key);
    }

    /**
     * The default applies both when the key is absent and when it maps to null.
     */
    public Object getParam(Object key, Object defaultValue) {
        Object value = params.get(key);
        if (value == null) {
            value = defaultValue;
        }
        return value;
    }

    public State getFromState() {
        return fromState;
    }

    public State getToState() {
        return toState;
    }

    @Override
    public String toString() {
        return "StateEvent{" +
                "what=" + what +
                ", params=" + params +
                ", fromState=" + fromState +
                ", toState=" + toState +
                '}';
    }

    /**
     * Shallow copy through Object.clone, so the copy shares params and both states, with only what
     * replaced. Returns null if cloning throws.
     */
    public StateEvent clone(int what) {
        StateEvent event = null;
        try {
            event = (StateEvent) super.clone();
            event.what = what;
        } catch (CloneNotSupportedException e) {
            QueryLoger.e(TAG, e);
        }
        return event;
    }
}

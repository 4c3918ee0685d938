/*
 * A state that can arm a timer while it is active. timeStart posts a delayed message on the
 * handler the context supplied; when it fires, TimeoutHandler calls abort and sends a timeout
 * event. Integer tokens let one state run several timers and cancel each one separately with
 * timeEnd.
 */
package com.bytedance.android.state;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TimeoutableState extends AbsState implements Serializable {
    public static final String TIMEOUT_STATE = "timeout_state";
    public static final String EVENT = "event";
    /**
     * Delay in milliseconds that timeout returns unless a subclass overrides it.
     */
    private static final long DEFAULT_TIMEOUT = 865440000L;
    private Handler timeoutHandler;
    /**
     * Transient, so it is left out when the state is serialized into the Bundle; tokenObject
     * recreates it lazily.
     */
    private transient Map<Integer, Integer> tokenObjects;

    public TimeoutableState() {

    }

    public void setTimeoutHandler(Handler handler) {
        timeoutHandler = handler;
    }

    protected void timeStart(int token) {
        timeStart(null, token);
    }

    /**
     * Does nothing until setTimeoutHandler has run, which sendEvent does when it picks this state
     * as target. The Bundle holds this state and the event, which may be null, for TimeoutHandler.
     */
    protected void timeStart(StateEvent event, int token) {
        if (timeoutHandler != null) {
            Message msg = timeoutHandler.obtainMessage(StateContextImpl.MSG_TIMEOUT);
            Bundle bundle = new Bundle();
            bundle.putSerializable(EVENT, event);
            bundle.putSerializable(TIMEOUT_STATE, this);
            msg.setData(bundle);
            msg.obj = tokenObject(token);
            timeoutHandler.sendMessageDelayed(msg, timeout());
        }
    }

    /**
     * Expects setTimeoutHandler to have run. Handler.removeMessages matches obj by reference, so
     * it needs the same cached Integer that timeStart used.
     */
    protected void timeEnd(int token) {
        timeoutHandler.removeMessages(StateContextImpl.MSG_TIMEOUT, tokenObject(token));
    }

    /**
     * Returns one Integer instance per token value so removal by reference works. For token 1000,
     * autoboxing can create a new object on each call, but the first call stores its object and
     * later calls return that same one.
     */
    private synchronized Integer tokenObject(int token) {
        if (tokenObjects == null) {
            tokenObjects = new HashMap<>();
        }
        Integer boxed = tokenObjects.get(token);
        if (boxed == null) {
            boxed = token;
            tokenObjects.put(boxed, boxed);
        }
        return boxed;
    }

    protected void abort() {

    }

    protected long timeout() {
        return DEFAULT_TIMEOUT;
    }
}

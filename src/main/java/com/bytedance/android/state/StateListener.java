/*
 * Callbacks StateContextImpl makes around a transition. onStateEvent returning true consumes the
 * event before any condition runs, begin and complete bracket the switch, and error precedes each
 * StateException built by stateChangeError. Default does nothing and never consumes.
 */
package com.bytedance.android.state;

public interface StateListener {

    public boolean onStateEvent(StateEvent event);

    public void onStateChangeBegin(StateEvent event);

    public void onStateChangeComplete(StateEvent event);

    public void onStateChangeError(StateEvent event, StateException e);

    public class Default implements StateListener {

        @Override
        public boolean onStateEvent(StateEvent event) {
            return false;
        }

        @Override
        public void onStateChangeBegin(StateEvent event) {

        }

        @Override
        public void onStateChangeComplete(StateEvent event) {

        }

        @Override
        public void onStateChangeError(StateEvent event, StateException e) {

        }
    }
}

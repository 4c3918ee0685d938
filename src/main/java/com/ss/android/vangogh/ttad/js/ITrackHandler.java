/*
 * Receives an event id to track through its single method.
 */
package com.ss.android.vangogh.ttad.js;

public interface ITrackHandler {

    void track(String eventId);

}

/*
 * Passes event parsing on to views that implement ISupportCustomEventView, using one shared
 * instance created lazily with double-checked locking.
 */
package com.ss.android.vangogh.bridge;

import android.view.View;

public class ViewEventParseManager {

    private static volatile ViewEventParseManager sInstance;

    public static ViewEventParseManager getInstance() {
        if (sInstance == null) {
            synchronized (ViewEventParseManager.class) {
                if (sInstance == null) {
                    sInstance = new ViewEventParseManager();
                }
            }
        }
        return sInstance;
    }

    public void parseEvent(View view, ViewEventInfo viewEventInfo, String eventName) {
        // Views that don't implement the interface, return a null list, or don't list eventName
        // are skipped silently. Only listed names reach the view's parseEvent.
        if (view instanceof ISupportCustomEventView) {
            ISupportCustomEventView customEventView = (ISupportCustomEventView) view;
            if (customEventView.getSupportEventName() == null
                    || !customEventView.getSupportEventName().contains(eventName)) {
                return;
            }
            customEventView.parseEvent(viewEventInfo, eventName);
        }
    }
}

/*
 * Process-wide holder for events logged before an AppLog instance exists. enqueue copies each
 * event's arguments into a QueuedEvent and appends it to a list, under that list's lock, and the
 * list is bounded by dropping its oldest entry. getInstance creates the single buffer lazily with
 * double-checked locking on a volatile field.
 */
package com.ss.android.common.applog;

import java.util.LinkedList;

import org.json.JSONObject;

public class EventBuffer {

    class QueuedEvent {
        String category;
        String tag;
        String label;
        long value;
        long extValue;
        JSONObject params;
        boolean immediate;
        QueuedEvent(String category, String tag, String label, long value, long extValue,boolean immediate, JSONObject params) {
            this.category = category;
            this.tag = tag;
            this.label = label;
            this.value = value;
            this.extValue = extValue;
            this.immediate = immediate;
            this.params = params;
        }
    }

    private final LinkedList<QueuedEvent> events = new LinkedList<>();

    private static volatile EventBuffer instance = null;

    static EventBuffer getInstance() {
        if (instance == null) {
            synchronized (EventBuffer.class) {
                if (instance == null) {
                    instance = new EventBuffer();
                }
            }
        }
        return instance;
    }

    void enqueue(String category, String tag, String label, long value, long extValue, boolean immediate,JSONObject params) {
        synchronized (events) {
            // The check is "more than 200", so the list can reach 201 entries. At 201 the oldest
            // is removed and code 1 is reported, then the new event brings it back to 201.
            if (events.size() > 200) {
                events.poll();
                AppLog.notifyListener(AppLog.ICODE_EVENT_DROPPED);
            }
            events.add(new QueuedEvent(category, tag, label, value, extValue, immediate, params));
        }
    }
}

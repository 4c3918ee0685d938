/*
 * Mutable holder for one logged event, filled by onEventInternal and queued as an EVENT payload.
 */
package com.ss.android.common.applog;

class EventRecord {
    public String category;
    public String tag;
    public String label;
    public long value;
    public long extValue;
    public String params;

    public long userId;

    public long timestamp;
    public boolean sent;
    public boolean immediate;
}

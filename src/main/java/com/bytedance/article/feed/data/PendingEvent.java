/*
 * Holder for an event's tag, label, value, extra value and extra JSON, set once by the
 * constructor; all fields stay public and mutable.
 */
package com.bytedance.article.feed.data;

import org.json.JSONObject;

public class PendingEvent {
    public String tag;
    public String label;
    public long value;
    public long extValue;
    public JSONObject extJson;

    public PendingEvent(String tag, String label, long value, long extValue, JSONObject extJson) {
        this.tag = tag;
        this.label = label;
        this.value = value;
        this.extValue = extValue;
        this.extJson = extJson;
    }
}

// Stand-in for the debug event tool's entry: on test channels the ad events are queued here, newest last, for the
// tool's event list (the tool itself is not in the tree).
package com.ss.android.common.event;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EventToolInitializer {
    private static final EventTool sEventTool = new EventTool();

    public static EventTool getEventTool() {
        return sEventTool;
    }

    public static class EventTool {
        private final List<JSONObject> events = new ArrayList<>();

        public synchronized void enqueueEvent(Context context, String event, String tag, long adId, String logExtra,
                                              long extValue, JSONObject extraInfo) {
            JSONObject item = new JSONObject();
            try {
                item.put("event", event).put("tag", tag).put("ad_id", adId).put("log_extra", logExtra)
                        .put("ext_value", extValue).put("extra", extraInfo);
            } catch (org.json.JSONException ignored) {
                // keys are fixed non-null strings
            }
            events.add(item);
        }
    }
}

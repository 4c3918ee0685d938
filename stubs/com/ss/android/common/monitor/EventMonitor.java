// Stand-in for the analytics event monitor: keeps the last events it is given while enabled.
package com.ss.android.common.monitor;

import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.Deque;

public class EventMonitor {
    private static final EventMonitor INSTANCE = new EventMonitor();
    private final Deque<JSONObject> recent = new ArrayDeque<>();
    private volatile boolean enabled;

    public static EventMonitor getInstance() { return INSTANCE; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public synchronized void onEvent(JSONObject event) {
        recent.addLast(event);
        if (recent.size() > 100) {
            recent.removeFirst();
        }
    }
}

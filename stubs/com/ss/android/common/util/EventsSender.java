// Stand-in for the debug events sender, which copies events to a desktop test tool: no such tool
// is connected here, so it stays disabled and its callers send nothing.
package com.ss.android.common.util;

import org.json.JSONObject;

public class EventsSender {
    private static final EventsSender sInstance = new EventsSender();

    public static EventsSender inst() {
        return sInstance;
    }

    public boolean isSenderEnable() {
        return false;
    }

    public void putEvent(JSONObject event) {
    }
}

// Stand-in for the APM SDK's activity tracer: onTrace(activity, method, true/false) opens and closes
// the timing of an activity callback. No APM service runs here; the last durations are kept.
package com.bytedance.apm.agent.v2.instrumentation;

import java.util.HashMap;
import java.util.Map;

public class ActivityAgent {
    private static final Map<String, Long> opened = new HashMap<>();
    public static final Map<String, Long> durations = new HashMap<>();

    public static synchronized void onTrace(String activity, String method, boolean start) {
        String key = activity + "#" + method;
        long now = System.nanoTime();
        if (start) {
            opened.put(key, now);
        } else {
            Long begin = opened.remove(key);
            if (begin != null) {
                durations.put(key, (now - begin) / 1_000_000L);
            }
        }
    }
}

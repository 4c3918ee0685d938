// Stand-in for the APM SDK's Application tracer: onTrace(method, true) opens and onTrace(method, false)
// closes the timing of an Application callback. No APM service runs here; the last durations are kept.
package com.bytedance.apm.agent.v2.instrumentation;

import java.util.HashMap;
import java.util.Map;

public class AppAgent {
    private static final Map<String, Long> opened = new HashMap<>();
    public static final Map<String, Long> durations = new HashMap<>();

    public static synchronized void onTrace(String method, boolean start) {
        long now = System.nanoTime();
        if (start) {
            opened.put(method, now);
        } else {
            Long begin = opened.remove(method);
            if (begin != null) {
                durations.put(method, (now - begin) / 1_000_000L);
            }
        }
    }
}

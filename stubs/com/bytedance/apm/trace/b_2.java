// Stand-in for the APM SDK's trace starter (short name as called): a() starts the launch trace of
// the main process. No APM service runs here; the start time is kept.
package com.bytedance.apm.trace;

public final class b_2 {
    public static long startMillis;

    public static void a() {
        startMillis = System.currentTimeMillis();
    }
}

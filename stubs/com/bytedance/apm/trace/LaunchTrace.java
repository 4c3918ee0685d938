// Stand-in for the APM SDK's launch trace: endTrace(kind, page, limitMs) closes the launch trace
// when the first page is chosen. No APM service runs here; the last end is kept.
package com.bytedance.apm.trace;

public class LaunchTrace {
    public static int lastKind;
    public static String lastPage;

    public static void endTrace(int kind, String page, long limitMillis) {
        lastKind = kind;
        lastPage = page;
    }
}

// Stand-in for the monitor SDK's API monitor (short name as called): a(...) records a request's
// SLA sample, b(...) a failed request, a(logType) whether that log type is switched on. No monitor
// server exists here; the samples are counted.
package com.bytedance.framwork.core.a;

import org.json.JSONObject;

public final class a_2 {
    public static int slaSamples;
    public static int errorSamples;

    public static synchronized void a(long startTime, long endTime, String serviceName, String apiExtra,
                                      String urlPrefix, int statusType, JSONObject extra) {
        slaSamples++;
    }

    public static synchronized void b(long startTime, long endTime, String serviceName, String apiExtra,
                                      String urlPrefix, int statusType, JSONObject extra) {
        errorSamples++;
    }

    public static boolean a(String logType) {
        return false;
    }
}

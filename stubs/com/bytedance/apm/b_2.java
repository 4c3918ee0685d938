// Stand-in for the APM SDK's monitor-event entry (short name): no APM service runs here, so each
// event is written to the debug log.
package com.bytedance.apm;

import android.util.Log;

import org.json.JSONObject;

public class b_2 {
    public static void a(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        Log.d("ApmMonitor", serviceName + " category=" + category + " metric=" + metric + " extra=" + extra);
    }

    public static void a(String logType, JSONObject log) {
        Log.d("ApmMonitor", logType + " " + log);
    }
}

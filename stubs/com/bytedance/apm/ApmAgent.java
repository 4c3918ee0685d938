// Stand-in for the APM SDK's event monitor: there is no monitor server here, so each event and
// status goes to the Android log under the tag "ApmAgent".
package com.bytedance.apm;

import android.util.Log;

import org.json.JSONObject;

public class ApmAgent {
    private static final String TAG = "ApmAgent";

    public static void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        Log.d(TAG, "event " + serviceName + " " + category + " " + metric + " " + extra);
    }

    public static void monitorStatusAndEvent(String serviceName, int status, JSONObject category, JSONObject metric, JSONObject extra) {
        Log.d(TAG, "status " + serviceName + " " + status + " " + category + " " + metric + " " + extra);
    }

    public static void monitorStatusRate(String serviceName, int status, JSONObject extra) {
        Log.d(TAG, "status " + serviceName + " " + status + " " + extra);
    }
}

// Stand-in for the article SDK's APM monitor entry: there is no monitor server here, so each
// status, duration, count and log is written to the Android log under the tag "MonitorToutiao".
package com.bytedance.article.common.monitor;

import android.util.Log;

import org.json.JSONObject;

public class MonitorToutiao {
    private static final String TAG = "MonitorToutiao";

    public static void monitorStatusRate(String serviceName, int status, JSONObject extra) {
        Log.d(TAG, "status " + serviceName + " " + status + " " + extra);
    }

    public static void monitorStatusAndDuration(String serviceName, int status, JSONObject duration, JSONObject extra) {
        Log.d(TAG, "status " + serviceName + " " + status + " " + duration + " " + extra);
    }

    public static void monitorDuration(String serviceName, JSONObject duration, JSONObject extra) {
        Log.d(TAG, "duration " + serviceName + " " + duration + " " + extra);
    }

    public static void monitorDirectOnTimer(String type, String key, float value) {
        Log.d(TAG, "timer " + type + " " + key + " " + value);
    }

    public static void monitorOnCount(String type, String key, float value) {
        Log.d(TAG, "count " + type + " " + key + " " + value);
    }

    public static void monitorLogSend(String logType, JSONObject log) {
        Log.d(TAG, "log " + logType + " " + log);
    }
}

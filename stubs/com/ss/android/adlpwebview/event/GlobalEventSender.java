// Stand-in for the landing-page SDK's event sender: log lines go to the Android log, track events
// to the analytics stand-in as v3 events.
package com.ss.android.adlpwebview.event;

import android.util.Log;

import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONObject;

public class GlobalEventSender {
    public static void onLogEvent(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void onLogEvent(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void onTrackEvent(String event, JSONObject params) {
        AppLogNewUtils.onEventV3(event, params);
    }
}

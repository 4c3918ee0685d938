// Stand-in for the landing-page SDK's event sender: log lines and track events go to the sender the
// host app set through AdLpSdkInitializer, or, with none set, to the Android log and the analytics
// stand-in (as v3 events).
package com.ss.android.adlpwebview.event;

import android.util.Log;

import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONObject;

public class GlobalEventSender {
    private static volatile EventSender sEventSender;

    public static void setsEventSender(EventSender eventSender) {
        sEventSender = eventSender;
    }

    public static void onLogEvent(String tag, String msg) {
        onLogEvent(tag, msg, null);
    }

    public static void onLogEvent(String tag, String msg, Throwable t) {
        EventSender sender = sEventSender;
        if (sender != null) {
            sender.onLogEvent(tag, msg, t);
        } else {
            Log.w(tag, msg, t);
        }
    }

    public static void onTrackEvent(String event, JSONObject params) {
        EventSender sender = sEventSender;
        if (sender != null) {
            sender.onTrackEvent(event, params);
        } else {
            AppLogNewUtils.onEventV3(event, params);
        }
    }
}

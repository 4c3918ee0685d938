// Stand-in for the analytics SDK's v3 event call, forwarded to AppLog as an "event_v3" event.
package com.ss.android.common.lib;

import com.ss.android.common.applog.AppLog;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLogNewUtils {
    public static void onEventV3(String event, JSONObject params) {
        AppLog.onEvent(null, "event_v3", event, null, 0, 0, params);
    }

    public static void onEventV3Bundle(String event, Bundle params) {
        JSONObject json = new JSONObject();
        if (params != null) {
            for (String key : params.keySet()) {
                try {
                    json.put(key, params.get(key));
                } catch (JSONException ignored) {
                }
            }
        }
        onEventV3(event, json);
    }
}

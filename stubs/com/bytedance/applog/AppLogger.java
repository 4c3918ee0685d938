// Stand-in for the analytics SDK's static event entry: onEvent(name, params) hands the event to the
// analytics SDK (com.bytedance.applog.a_2), which keeps it.
package com.bytedance.applog;

import org.json.JSONObject;

public class AppLogger {
    public static void onEvent(String event, JSONObject params) {
        a_2.a(event, params);
    }
}

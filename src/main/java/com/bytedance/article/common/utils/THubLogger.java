/*
 * Writes one JSON line per event to the Android log under the tag "thub", with type, subType, a
 * timestamp and the data. A JSON error is ignored and whatever was built is still logged.
 */
package com.bytedance.article.common.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class THubLogger {

    public static void log(String type, String subType, Object data) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("subType", subType);
            json.put("time", formatTimeMillis(System.currentTimeMillis()));
            json.put("data", data);
        } catch (JSONException e) {
        }

        Log.i("thub", json.toString());
    }

    private static String formatTimeMillis(long millis) {
        String time = "";
        try {
            // Formats local time as 14 digits, year through second; a formatting failure yields an
            // empty time string.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            time = format.format(new Date(millis));
        } catch (Exception e) {
        }
        return time;
    }

}

/*
 * Static JSON helpers that tolerate null input and bad values by returning defaults or null
 * instead of throwing. optLong and optBoolean accept numbers given as text, mergeJsonObject
 * combines two objects with the first winning on shared keys, and the parse methods turn empty or
 * malformed text into null.
 */
package com.bytedance.article.common.utils;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TTJSONUtils {

    private TTJSONUtils() {
    }

    public static long optLong(JSONObject param, String name) {
        if (param == null) {
            return 0;
        }

        //JSONObject.optLong only support number format
        String text = param.optString(name);
        long result = 0;
        try {
            result = Long.valueOf(text);
        } catch (NumberFormatException e) {
        }

        return result;
    }

    public static boolean optBoolean(JSONObject param, String name, boolean defaultValue) {
        if (param == null || param.isNull(name)) {
            return defaultValue;
        }

        // Numbers of 1 or more mean true and 0 means false; negatives and non-numbers such as
        // "true" fall through to optBoolean, which still returns the default for, e.g., -5.
        int value = param.optInt(name, -1);
        if (value >= 1) {
            return true;
        } else if (value == 0) {
            return false;
        } else {
            return param.optBoolean(name, defaultValue);
        }
    }

    /**
     * 合并两个json，键重复时保留第一个json中的值。
     */
    public static JSONObject mergeJsonObject(JSONObject share1, JSONObject share2) {
        // Returns null when both inputs are null or when copying throws; with one null input the
        // result is a copy of the other.
        if (share1 == null && share2 == null) {
            return null;
        }

        JSONObject share = new JSONObject();

        try {
            if (share1 != null) {
                Iterator<String> it = share1.keys();
                while (it != null && it.hasNext()) {
                    String key = it.next();
                    if (!share.has(key)) {
                        share.put(key, share1.opt(key));
                    }
                }
            }

            // Keys already copied from share1 are skipped, so on duplicate keys share1's value
            // wins.
            if (share2 != null) {
                Iterator<String> it = share2.keys();
                while (it != null && it.hasNext()) {
                    String key = it.next();
                    if (!share.has(key)) {
                        share.put(key, share2.opt(key));
                    }
                }
            }

            return share;
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONArray parseJsonArray(String json) {
        // Empty or null text gives null, and malformed text prints the error and also gives null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    public static JSONObject parseJsonObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}

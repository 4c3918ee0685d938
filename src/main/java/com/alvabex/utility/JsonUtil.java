/*
 * Null-tolerant helpers for building, merging, parsing and reading org.json objects. The builders
 * and mergers never return null: they swap a null input for a new JSONObject and swallow JSON
 * errors, keeping whatever was put before the failure. toJSONObject and toJSONArray return null
 * for empty or malformed text. buildJsonObject(String) returns an empty object in those cases
 * instead.
 */
package com.alvabex.utility;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * A call with two String arguments resolves to this overload, not the varargs one; a failed
     * put is printed, and the object comes back without that entry.
     */
    @NonNull
    public static JSONObject buildJsonObject(String key, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Reads params as key, value pairs; an odd or zero count adds nothing. Example:
     * ("a","1","b","2") gives {"a":"1","b":"2"}, while ("a","1","b") gives {}. A call with a
     * single String goes to buildJsonObject(String), which parses it instead.
     */
    @NonNull
    public static JSONObject buildJsonObject(String... params) {
        JSONObject json = new JSONObject();
        if (params != null) {
            try {
                if (params.length > 0 && params.length % 2 == 0) {
                    for (int i = 0; i < params.length; i += 2) {
                        json.put(params[i], params[i + 1]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Stores each value as its toString text, so numbers become strings. A null map or value
     * throws; the exception is caught, and only the entries copied before it remain.
     */
    @NonNull
    public static JSONObject buildJsonObject(HashMap<String, Object> param) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : param.entrySet()) {
                json.put(((String) entry.getKey()).toString(), entry.getValue().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Same pairing rule as the varargs buildJsonObject. It is applied to the given object, or a
     * new one if that is null, which is changed in place and returned.
     */
    @NonNull
    public static JSONObject appendJsonObject(JSONObject json, String... params) {
        if (json == null) {
            json = new JSONObject();
        }
        try {
            if (params != null) {
                if (params.length > 0 && params.length % 2 == 0) {
                    for (int i = 0; i < params.length; i += 2) {
                        json.put(params[i], params[i + 1]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Nests value under key only when both are non-empty; otherwise json is returned unchanged.
     */
    @NonNull
    public static JSONObject appendJsonObject(JSONObject json, String key, JSONObject value) {
        if (json == null) {
            json = new JSONObject();
        }
        try {
            if (!(TextUtils.isEmpty(key) || isEmpty(value))) {
                json.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Copies source's top-level entries into json and overwrites equal keys; nested objects and
     * arrays are shared, not copied. Example: merging {"a":2,"b":3} into {"a":1} gives
     * {"a":2,"b":3}.
     */
    @NonNull
    public static JSONObject mergeJsonObject(JSONObject json, JSONObject source) {
        if (json == null) {
            json = new JSONObject();
        }
        try {
            if (!isEmpty(source)) {
                Iterator<String> keys = source.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    json.put(key, source.get(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * An object with no keys counts as empty, just like null.
     */
    public static boolean isEmpty(JSONObject json) {
        return json == null || json.length() <= 0;
    }

    public static boolean isEmpty(JSONArray json) {
        return json == null || json.length() <= 0;
    }

    /**
     * Returns null for empty text or text that is not a JSON object, so callers must check the
     * result.
     */
    @Nullable
    public static JSONObject toJSONObject(String jsonStr) {
        JSONObject json = null;
        if (!StringUtils.isEmpty(jsonStr)) {
            try {
                json = new JSONObject(jsonStr);
            } catch (JSONException e) {
            }
        }
        return json;
    }

    /**
     * Same null-returning contract as toJSONObject, for arrays.
     */
    @Nullable
    public static JSONArray toJSONArray(String jsonStr) {
        JSONArray json = null;
        if (!StringUtils.isEmpty(jsonStr)) {
            try {
                json = new JSONArray(jsonStr);
            } catch (JSONException e) {
            }
        }
        return json;
    }

    /**
     * Behaves the same as the two-String buildJsonObject.
     */
    @NonNull
    public static JSONObject getJsonObject(String key, String value) {
        JSONObject result = new JSONObject();
        try {
            result.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null when json or key is empty, but an empty list when the key is missing or does
     * not hold an array. Elements are read with optString, so non-string values become text, and
     * empty strings are dropped. Example: ["x","",5] gives [x, 5].
     */
    @Nullable
    public static List<String> jsonArrayToStringList(JSONObject json, String key) {
        if (isEmpty(json) || TextUtils.isEmpty(key)) {
            return null;
        }
        JSONArray arr = json.optJSONArray(key);
        List<String> list = new ArrayList<>();
        if (isEmpty(arr)) {
            return list;
        }
        for (int i = 0; i < arr.length(); i++) {
            String item = arr.optString(i);
            if (!TextUtils.isEmpty(item)) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Never returns null: empty or malformed text gives a new empty object.
     */
    @NonNull
    public static JSONObject buildJsonObject(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(jsonStr);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Shallow copy into a new object; a null or empty input gives {}.
     */
    @NonNull
    public static JSONObject reBuildJsonObject(JSONObject json) {
        return mergeJsonObject(new JSONObject(), json);
    }

    /**
     * Skips empty keys and null values. A value JSONObject rejects, such as a NaN Double, is
     * dropped silently.
     */
    @NonNull
    public static JSONObject put(JSONObject json, String key, Object value) {
        if (json == null) {
            json = new JSONObject();
        }
        try {
            if (!(TextUtils.isEmpty(key) || value == null)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
        }
        return json;
    }

    @NonNull
    public static JSONObject nonNull(JSONObject json) {
        return json == null ? new JSONObject() : json;
    }

    /**
     * A missing key or a JSON-null value returns defaultValue.
     */
    public static boolean optBoolean(JSONObject json, String key, boolean defaultValue) {
        if (json == null || json.isNull(key)) {
            return defaultValue;
        }
        // -1 serves as the not-an-int marker, so a stored -1, other negatives and true or false
        // all fall through to optBoolean. Examples: {"k":2} gives true, {"k":0} gives false,
        // {"k":true} gives true, and {"k":-3} gives defaultValue.
        int maybeInt = json.optInt(key, -1);
        if (maybeInt >= 1) {
            return true;
        }
        if (maybeInt == 0) {
            return false;
        }
        return json.optBoolean(key, defaultValue);
    }
}

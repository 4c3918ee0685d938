// Stand-in for the common utility's JSON helpers: put without a checked exception.
package com.bytedance.common.utility;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static JSONObject optPut(JSONObject obj, String key, Object value) {
        if (obj == null || key == null) return obj;
        try {
            obj.put(key, value);
        } catch (JSONException ignored) {
        }
        return obj;
    }
}

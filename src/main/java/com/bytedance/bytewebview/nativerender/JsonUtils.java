/*
 * Reads a value from a JSONObject with a default, treating a missing key and an explicit JSON null
 * the same. For example, {"a":null} read as a string with default x gives x rather than the text
 * null. Values that cannot be converted fall back to the default through the optString, optBoolean
 * and optInt calls.
 */
package com.bytedance.bytewebview.nativerender;

import org.json.JSONObject;

public class JsonUtils {
  public static String opt(JSONObject json, String key, String defaultValue) {
    if (!json.isNull(key)) {
      return json.optString(key, defaultValue);
    } else {
      return defaultValue;
    }
  }

  public static boolean opt(JSONObject json, String key, boolean defaultValue) {
    if (!json.isNull(key)) {
      return json.optBoolean(key, defaultValue);
    } else {
      return defaultValue;
    }
  }

  public static int opt(JSONObject json, String key, int defaultValue) {
    if (!json.isNull(key)) {
      return json.optInt(key, defaultValue);
    } else {
      return defaultValue;
    }
  }
}

// Stand-in for the hybrid JS bridge SDK's JSON helpers (Gson based).
package com.bytedance.hybrid.bridge;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class BridgeJson {
    private static final Gson GSON = new Gson();

    public static JsonElement toJsonElement(Object value) {
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        return GSON.toJsonTree(value);
    }

    public static JsonElement toJson(Object value) {
        return toJsonElement(value);
    }

    public static JsonElement b(Object value) {
        return toJsonElement(value);
    }

    public static String optString(JsonObject json, String key, String fallback) {
        if (json == null || !json.has(key) || json.get(key).isJsonNull()) {
            return fallback;
        }
        return json.get(key).getAsString();
    }

    public static boolean optBoolean(JsonObject json, String key, boolean fallback) {
        if (json == null || !json.has(key) || json.get(key).isJsonNull()) {
            return fallback;
        }
        return json.get(key).getAsBoolean();
    }
}

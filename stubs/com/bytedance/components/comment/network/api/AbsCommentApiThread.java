// Stand-in for the comment SDK's API thread base: a named worker thread, with the helpers that read
// the comment server's answers ("message": "success", flags sent as booleans or 0/1).
package com.bytedance.components.comment.network.api;

import org.json.JSONObject;

public abstract class AbsCommentApiThread extends Thread {
    public AbsCommentApiThread() {
        super("AbsCommentApiThread");
    }

    public AbsCommentApiThread(String name) {
        super(name);
    }

    public static boolean isApiSuccess(JSONObject json) {
        return json != null && "success".equals(json.optString("message"));
    }

    public static boolean optBoolean(JSONObject json, String key, boolean defaultValue) {
        if (json == null || !json.has(key)) {
            return defaultValue;
        }
        Object value = json.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return "true".equalsIgnoreCase(String.valueOf(value)) || "1".equals(String.valueOf(value));
    }

    public static boolean getHasMore(JSONObject json, boolean defaultValue) {
        return optBoolean(json, "has_more", defaultValue);
    }
}

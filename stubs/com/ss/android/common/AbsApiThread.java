// Stand-in for the common lib's API thread: the network SDK's ApiThread, and the check of the API
// answer's "message" field that its subclasses use.
package com.ss.android.common;

import com.bytedance.frameworks.baselib.network.dispatcher.ApiThread;

import org.json.JSONObject;

public abstract class AbsApiThread extends ApiThread {

    public AbsApiThread() {
    }

    public AbsApiThread(String name) {
        super(name);
    }

    public static boolean isApiSuccess(JSONObject json) {
        return json != null && "success".equals(json.optString("message"));
    }

    /** A JSON boolean, or a number read as true when positive; the fallback otherwise. */
    public static boolean optBoolean(JSONObject json, String name, boolean fallback) {
        Object value = json == null ? null : json.opt(name);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() > 0;
        }
        return fallback;
    }
}

/*
 * Parses one JSON bridge message from page script into a callback id, function name, params object
 * and SDK name.
 */
package com.bytedance.feelgood.c;

import org.json.JSONObject;

public final class JsRequest {
    public String callbackId;
    public String funcName;
    public JSONObject params;
    public String sdkName;

    private JsRequest() {
    }

    /**
     * Missing string keys become empty strings, and a missing or non-object __params becomes null;
     * unparseable input prints the stack trace and returns null.
     */
    public static JsRequest parse(String jsonString) {
        try {
            JsRequest jsRequest = new JsRequest();
            JSONObject json = new JSONObject(jsonString);
            jsRequest.callbackId = json.optString("__callback_id");
            jsRequest.funcName = json.optString("func");
            jsRequest.params = json.optJSONObject("__params");
            jsRequest.sdkName = json.optString("JSSDK");
            return jsRequest;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}

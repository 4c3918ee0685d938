/*
 * Builds the JSON reply to a bridge call: create, set the callback id, add params, then call
 * toJson.
 */
package com.bytedance.feelgood.c;

import android.text.TextUtils;

import org.json.JSONObject;

public final class JsResponseBuilder {

    public JSONObject params;
    public int code = 0;
    public String callbackId;

    private JsResponseBuilder() {
    }

    public JsResponseBuilder setCallbackId(String callbackId) {
        this.callbackId = callbackId;
        return this;
    }

    /**
     * Empty keys and null values are skipped; params is created on the first accepted entry, so a
     * builder with no entries keeps it null.
     */
    public JsResponseBuilder putParam(String key, Object value) {
        if (TextUtils.isEmpty(key) || value == null) {
            return this;
        }
        if (params == null) {
            params = new JSONObject();
        }
        try {
            params.putOpt(key, value);
        } catch (Throwable t) {

        }
        return this;
    }

    /**
     * JSONObject.put with a null value removes the key, so a null params or callbackId is left
     * out; id "cb1" plus ok=true gives code 0, __callback_id "cb1" and __params {ok:true}.
     */
    public String toJson() {
        try {
            JSONObject resp = new JSONObject();
            resp.put("code", code);
            resp.put("__callback_id", callbackId);
            resp.put("__params", params);
            return resp.toString();
        } catch (Throwable throwable) {

        }
        return null;
    }

    public static JsResponseBuilder create() {
        return new JsResponseBuilder();
    }
}

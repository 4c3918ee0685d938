// Stand-in for the hybrid JS bridge SDK's call result: a code (1 success, 0 failure), a message
// and optional data, sent back to the page as {"code","msg","data"}.
package com.bytedance.hybrid.bridge.models;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class BridgeResult {
    public final int code;
    public final String msg;
    public final JsonElement data;

    protected BridgeResult(int code, String msg, JsonElement data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static BridgeResult createBridgeResult(int code, String msg, JsonElement data) {
        return new BridgeResult(code, msg, data);
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        if (msg != null) {
            json.addProperty("msg", msg);
        }
        if (data != null) {
            json.add("data", data);
        }
        return json;
    }
}

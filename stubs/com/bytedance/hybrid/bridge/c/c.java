// Stand-in for the hybrid JS bridge SDK's call result under its shrunk name.
package com.bytedance.hybrid.bridge.c;

import com.bytedance.hybrid.bridge.models.BridgeResult;
import com.google.gson.JsonElement;

public class c extends BridgeResult {
    protected c(int code, String msg, JsonElement data) {
        super(code, msg, data);
    }

    public static c a(int code, String msg, JsonElement data) {
        return new c(code, msg, data);
    }
}

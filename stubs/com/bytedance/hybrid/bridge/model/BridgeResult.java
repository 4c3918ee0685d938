// Stand-in for the hybrid JS bridge SDK's result as the event senders build it.
package com.bytedance.hybrid.bridge.model;

import com.google.gson.JsonElement;

public class BridgeResult extends com.bytedance.hybrid.bridge.models.BridgeResult {
    protected BridgeResult(int code, String msg, JsonElement data) {
        super(code, msg, data);
    }

    public static BridgeResult create(int code, String msg, JsonElement data) {
        return new BridgeResult(code, msg, data);
    }
}

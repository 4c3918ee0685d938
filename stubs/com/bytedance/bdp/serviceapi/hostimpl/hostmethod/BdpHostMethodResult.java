// Stand-in for the mini-app SDK's host-method answer: success with its data, or failure with its
// message.
package com.bytedance.bdp.serviceapi.hostimpl.hostmethod;

import org.json.JSONObject;

public class BdpHostMethodResult {
    private final boolean success;
    private final JSONObject data;
    private final String message;

    private BdpHostMethodResult(boolean success, JSONObject data, String message) {
        this.success = success;
        this.data = data;
        this.message = message;
    }

    public static BdpHostMethodResult ok(JSONObject data) {
        return new BdpHostMethodResult(true, data, "ok");
    }

    public static BdpHostMethodResult fail(String message) {
        return new BdpHostMethodResult(false, null, message);
    }

    public boolean isSuccess() {
        return success;
    }

    public JSONObject getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /** 0 for success, 1 for failure, as the engine reads it. */
    public int getStatus() {
        return success ? 0 : 1;
    }

    public JSONObject getResponseData() {
        return data;
    }

    public String getExtraInfo() {
        return message;
    }
}

// Stand-in for the passport sign-in SDK's raw response under its shrunk name: l is the answer's
// data object.
package com.bytedance.sdk.account.a.d;

import org.json.JSONObject;

public class a_2 extends com.bytedance.sdk.account.a.a.b {
    public JSONObject l;

    public a_2(boolean success, int error, String errorMsg, JSONObject data) {
        super(success, error, errorMsg);
        this.l = data;
    }
}

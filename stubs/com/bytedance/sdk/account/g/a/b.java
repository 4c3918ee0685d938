// Stand-in for the passport sign-in SDK's email send-code result under its shrunk name.
package com.bytedance.sdk.account.g.a;

import org.json.JSONObject;

public class b {
    public JSONObject m;

    public b(JSONObject raw) {
        this.m = raw;
    }
}

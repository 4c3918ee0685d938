// Stand-in for the passport sign-in SDK's send-code result under its shrunk name: m is the raw
// answer.
package com.bytedance.sdk.account.g.a;

import org.json.JSONObject;

public class h {
    public JSONObject m;

    public h(JSONObject raw) {
        this.m = raw;
    }
}

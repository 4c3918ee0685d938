// Stand-in for the passport sign-in SDK's event tracker hook under its shrunk name.
package com.bytedance.sdk.account.k;

import org.json.JSONObject;

public interface e {
    void a(String event, JSONObject params);
}

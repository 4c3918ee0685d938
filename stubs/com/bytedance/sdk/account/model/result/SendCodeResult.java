// Stand-in for the passport sign-in SDK's send-code result.
package com.bytedance.sdk.account.model.result;

import org.json.JSONObject;

public class SendCodeResult {
    public JSONObject rawJson;
}

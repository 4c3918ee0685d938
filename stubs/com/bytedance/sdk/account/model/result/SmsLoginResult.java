// Stand-in for the passport sign-in SDK's SmsLogin result: the signed-in user and the raw answer.
package com.bytedance.sdk.account.model.result;

import com.bytedance.sdk.account.user.UserModel;

import org.json.JSONObject;

public class SmsLoginResult {
    public JSONObject rawJson;
    private final UserModel user;

    public SmsLoginResult(UserModel user, JSONObject rawJson) {
        this.user = user;
        this.rawJson = rawJson;
    }

    public UserModel getUser() {
        return user;
    }
}

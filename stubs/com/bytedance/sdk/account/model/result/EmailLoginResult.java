// Stand-in for the passport sign-in SDK's EmailLogin result: the signed-in user and the raw answer.
package com.bytedance.sdk.account.model.result;

import com.bytedance.sdk.account.user.UserModel;

import org.json.JSONObject;

public class EmailLoginResult {
    public JSONObject rawJson;
    private final UserModel user;

    public EmailLoginResult(UserModel user, JSONObject rawJson) {
        this.user = user;
        this.rawJson = rawJson;
    }

    public UserModel getUser() {
        return user;
    }
}

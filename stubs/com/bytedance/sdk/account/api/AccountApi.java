// Stand-in for the passport sign-in SDK's mobile/email login API.
package com.bytedance.sdk.account.api;

import com.bytedance.sdk.account.model.callback.mobile.EmailLoginCallback;
import com.bytedance.sdk.account.model.callback.mobile.SendCodeCallback;
import com.bytedance.sdk.account.model.callback.mobile.SmsLoginCallback;

import java.util.Map;

public interface AccountApi {
    void sendCode(String mobile, int type, SendCodeCallback callback);

    void smsLogin(String mobile, String code, String captcha, Map<String, String> verifyContext, SmsLoginCallback callback);

    void emailLogin(String email, String password, String captcha, EmailLoginCallback callback);
}

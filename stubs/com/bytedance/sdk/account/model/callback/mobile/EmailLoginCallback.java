// Stand-in for the passport sign-in SDK's EmailLogin callback: the SDK delivers the answer to
// onResponse, which leads to onSuccess or onError.
package com.bytedance.sdk.account.model.callback.mobile;

import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.response.ApiResponse;
import com.bytedance.sdk.account.model.result.EmailLoginResult;

public abstract class EmailLoginCallback extends AbsApiCall<BaseApiResponse> {
    public abstract void onSuccess(ApiResponse<EmailLoginResult> response);

    public abstract void onError(ApiResponse<EmailLoginResult> response, int errorCode);

    public void onNeedCaptcha(ApiResponse<EmailLoginResult> response, String captcha) {
    }
}

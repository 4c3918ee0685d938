// Stand-in for the passport sign-in SDK's SendCode callback: the SDK delivers the answer to
// onResponse, which leads to onSuccess or onError.
package com.bytedance.sdk.account.model.callback.mobile;

import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.response.ApiResponse;
import com.bytedance.sdk.account.model.result.SendCodeResult;

public abstract class SendCodeCallback extends AbsApiCall<BaseApiResponse> {
    public abstract void onSuccess(ApiResponse<SendCodeResult> response);

    public abstract void onError(ApiResponse<SendCodeResult> response, int errorCode);
}

// Stand-in for the passport sign-in SDK's typed response: the result of a call, or the captcha the
// service asks for.
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.api.call.BaseApiResponse;

public class ApiResponse<T> extends BaseApiResponse {
    public T result;
    public String captchaInfo;

    public ApiResponse(boolean success, int error) {
        super(success, error);
    }
}

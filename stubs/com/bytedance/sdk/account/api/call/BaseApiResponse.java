// Stand-in for the passport sign-in SDK's response base: success flag, error code and message.
package com.bytedance.sdk.account.api.call;

public class BaseApiResponse {
    public boolean success;
    public int error;
    public String errorMsg;

    public BaseApiResponse(boolean success, int error) {
        this.success = success;
        this.error = error;
    }
}

// Stand-in for the passport sign-in SDK's callback base: the SDK hands each answer to onResponse.
package com.bytedance.sdk.account.api.call;

public abstract class AbsApiCall<T extends BaseApiResponse> {
    public abstract void onResponse(T response);
}

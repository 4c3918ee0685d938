// Stand-in for the passport sign-in SDK's account API (the part the app calls: logout).
package com.bytedance.sdk.account.api;

import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.BaseApiResponse;

import java.util.Map;

public interface IBDAccountAPI {
    void logout(String scene, Map<String, String> extra, AbsApiCall<BaseApiResponse> callback);
}

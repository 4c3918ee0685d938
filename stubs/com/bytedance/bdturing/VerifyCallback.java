// Stand-in for the risk-control (captcha) SDK's verify result callback.
package com.bytedance.bdturing;

import org.json.JSONObject;

public interface VerifyCallback {
    void onSuccess(int code, JSONObject data);

    void onFailure(int code, JSONObject data);
}

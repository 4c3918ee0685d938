// Stand-in for the risk-control (captcha) SDK's login verifier hook under its shrunk name: the SDK
// asks the app to sign the user in again and hears back through the callback.
package com.bytedance.bdturing.loginverify;

import android.app.Activity;

import org.json.JSONObject;

public interface a_2 {
    interface Callback {
        void a(String token);

        void a(int code, JSONObject data);
    }

    void a(Activity activity, JSONObject params, Callback callback);
}

// Stand-in for the risk-control (captcha) SDK's manager under its shrunk name: a() the instance,
// a(config) sets it up, b() the configuration, a(activity, request, callback) runs a check.
package com.bytedance.bdturing;

import android.app.Activity;

import com.bytedance.bdturing.verify.a.a_2;

import org.json.JSONObject;

public class b_2 extends TuringManager {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    public void a(BdTuringConfig config) {
        this.config = config;
    }

    public BdTuringConfig b() {
        return config;
    }

    public void a(Activity activity, a_2 request, c_2 callback) {
        showVerifyDialog(activity, request, new VerifyCallback() {
            @Override
            public void onSuccess(int code, JSONObject data) {
                callback.b(code, data);
            }

            @Override
            public void onFailure(int code, JSONObject data) {
                callback.a(code, data);
            }
        });
    }
}

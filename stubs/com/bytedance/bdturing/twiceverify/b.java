// Stand-in for the risk-control (captcha) SDK's twice-verify dialog hook under its shrunk name.
package com.bytedance.bdturing.twiceverify;

import android.app.Activity;

import java.util.HashMap;

public interface b {
    interface a_2 {
        void a(int code, String message);
    }

    void a(Activity activity, String message);

    void a();

    void a(HashMap<String, String> params, a_2 callback);

    String b();

    void b(HashMap<String, String> params, a_2 callback);

    String c();
}

// Stand-in for the risk-control (captcha) SDK's verify result callback under its shrunk name:
// b is called when the check is passed, a when it is not.
package com.bytedance.bdturing;

import org.json.JSONObject;

public interface c_2 {
    void b(int code, JSONObject data);

    void a(int code, JSONObject data);
}

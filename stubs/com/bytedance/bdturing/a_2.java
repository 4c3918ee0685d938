// Stand-in for the risk-control (captcha) SDK's device-facts provider under its shrunk name:
// a() device id, b() install id, c() the extra id.
package com.bytedance.bdturing;

public abstract class a_2 {
    public abstract String a();

    public abstract String b();

    public abstract String c();
}

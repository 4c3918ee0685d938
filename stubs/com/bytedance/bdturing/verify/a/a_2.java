// Stand-in for the risk-control (captcha) SDK's verify request base under its shrunk name.
package com.bytedance.bdturing.verify.a;

public abstract class a_2 {
    /** What the check is about, shown to the user. */
    public abstract String describe();
}

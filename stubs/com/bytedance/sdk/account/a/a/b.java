// Stand-in for the passport sign-in SDK's response base under its shrunk name: c is the success
// flag, f the error code, g the error message.
package com.bytedance.sdk.account.a.a;

public class b {
    public boolean c;
    public int f;
    public String g;

    public b(boolean success, int error, String errorMsg) {
        this.c = success;
        this.f = error;
        this.g = errorMsg;
    }
}

// Stand-in for the IM SDK's error: a code and its text.
package com.bytedance.im.core.model;

public class k {
    public final int code;
    public final String msg;

    public k(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "IMError(" + code + ", " + msg + ")";
    }
}

// Stand-in for the mini-app SDK's error: a code and a message.
package com.bytedance.bdp.bdpbase.core;

public class BdpError {
    private final int code;
    private final String msg;

    public BdpError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

// Stand-in for the passport sign-in SDK's typed response under its shrunk name: k is the result.
package com.bytedance.sdk.account.a.a;

public class d<T> extends b {
    public T k;

    public d(boolean success, int error, String errorMsg, T result) {
        super(success, error, errorMsg);
        this.k = result;
    }
}

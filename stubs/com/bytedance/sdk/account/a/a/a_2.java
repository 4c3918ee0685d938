// Stand-in for the passport sign-in SDK's plain request callback under its shrunk name.
package com.bytedance.sdk.account.a.a;

public abstract class a_2<T> {
    public abstract void a(T response);
}

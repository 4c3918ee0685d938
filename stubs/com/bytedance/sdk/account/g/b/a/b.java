// Stand-in for a passport sign-in SDK callback under its shrunk name: the SDK delivers the answer
// to b, which leads to a(response) on success or a(response, error) on failure.
package com.bytedance.sdk.account.g.b.a;

import com.bytedance.sdk.account.a.a.d;

public abstract class b {
    public abstract void b(com.bytedance.sdk.account.a.a.b response);

    public abstract void a(d<com.bytedance.sdk.account.g.a.b> response);

    public abstract void a(d<com.bytedance.sdk.account.g.a.b> response, int errorCode);
}

// Stand-in for the account host SDK's host adapter under its shrunk name, as the app's
// AccountHostAdapter implements it: a() the account host (base URL of the passport service),
// b() the application context, c() the HTTP client the SDK's requests go through, f() the event
// tracker, g() the risk-control verifier, h() the device-security set-up; d(), e() and i() are
// host switches the SDK asks (kept by the adapter, read by no code here).
package com.ss.android;

import android.content.Context;

public interface c_2 {
    String a();

    Context b();

    com.bytedance.sdk.account.i_2 c();

    boolean d();

    boolean e();

    com.bytedance.sdk.account.k.e f();

    com.ss.android.account.a.a_2 g();

    com.ss.android.account.c.a_2 h();

    boolean i();
}

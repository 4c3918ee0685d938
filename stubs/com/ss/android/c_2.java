// Stand-in for the account host SDK's host adapter under its shrunk name (the part the app reads:
// f() its event tracker).
package com.ss.android;

public interface c_2 {
    com.bytedance.sdk.account.k.e f();
}

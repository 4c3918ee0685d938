// Stand-in for the JS-bridge SDK's web-bridge manager (short name as called): a is the one instance,
// a(checker) sets the auth checker pages are checked with.
package com.bytedance.sdk.bridge.js;

import com.bytedance.sdk.bridge.js.auth.e;

public final class c_2 {
    public static final c_2 a = new c_2();
    public e checker;

    public void a(e checker) {
        this.checker = checker;
    }
}

// Stand-in for the bridge SDK's JS delegate under its shrunk name: a is the shared delegate,
// a(strategy) sets its auth strategy.
package com.bytedance.sdk.bridge.js;

import com.bytedance.sdk.bridge.js.auth.e;

public class c_2 {
    public static final c_2 a = new c_2();
    private e strategy;

    public void a(e strategy) {
        this.strategy = strategy;
    }

    public e getStrategy() {
        return strategy;
    }
}

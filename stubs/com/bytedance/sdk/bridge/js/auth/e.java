// Stand-in for the JS-bridge SDK's auth checker (short name as called): a() gives a new one,
// a(config) sets its config.
package com.bytedance.sdk.bridge.js.auth;

public final class e {
    public i config;

    public static e a() {
        return new e();
    }

    public e a(i config) {
        this.config = config;
        return this;
    }
}

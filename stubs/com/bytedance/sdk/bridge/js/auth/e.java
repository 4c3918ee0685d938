// Stand-in for the bridge SDK's auth strategy under its shrunk name: a() the shared strategy,
// a(config) sets its config.
package com.bytedance.sdk.bridge.js.auth;

public class e {
    private static final e INSTANCE = new e();
    private i config;

    public static e a() {
        return INSTANCE;
    }

    public e a(i config) {
        this.config = config;
        return this;
    }

    public i getConfig() {
        return config;
    }
}

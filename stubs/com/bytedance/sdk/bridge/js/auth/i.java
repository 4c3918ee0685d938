// Stand-in for the JS-bridge SDK's auth config (short name as called): a() gives a new one.
package com.bytedance.sdk.bridge.js.auth;

public final class i {
    public static i a() {
        return new i();
    }
}

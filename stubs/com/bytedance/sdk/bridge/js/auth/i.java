// Stand-in for the bridge SDK's auth config under its shrunk name: a() gives a fresh one.
package com.bytedance.sdk.bridge.js.auth;

public class i {
    public static i a() {
        return new i();
    }
}

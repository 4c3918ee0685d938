// Stand-in for the bridge SDK's default JS auth filter under its shrunk name: a is the shared
// instance.
package com.bytedance.sdk.bridge.js.auth;

public class d {
    public static final d a = new d();
}

// Stand-in for the JS-bridge SDK's web-bridge settings (short name as called): a(on) switches the
// auth check, b() the list of URL filters that pages are checked against.
package com.bytedance.sdk.bridge.js.b.b;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class a {
    private static final List<Object> filters = new CopyOnWriteArrayList<>();
    private static boolean authEnabled;

    public static void a(boolean enabled) {
        authEnabled = enabled;
    }

    public static List<Object> b() {
        return filters;
    }

    public static boolean isAuthEnabled() {
        return authEnabled;
    }
}

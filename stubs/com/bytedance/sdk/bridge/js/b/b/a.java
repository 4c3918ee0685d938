// Stand-in for the bridge SDK's JS auth switches under its shrunk name: a(on) turns the
// authorisation check on, b() is the list of auth filters consulted for each call.
package com.bytedance.sdk.bridge.js.b.b;

import java.util.ArrayList;
import java.util.List;

public class a {
    private static boolean enabled;
    private static final List<Object> FILTERS = new ArrayList<>();

    public static void a(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static List<Object> b() {
        return FILTERS;
    }
}

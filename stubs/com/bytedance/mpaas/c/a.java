// Stand-in for the mPaaS framework's log facade under the short name the init tasks call (the same
// facade as a_2): a debug, b info, c warning, d error.
package com.bytedance.mpaas.c;

public final class a {
    public static void a(String tag, Object... parts) {
        a_2.a(tag, parts);
    }

    public static void b(String tag, Object... parts) {
        a_2.b(tag, parts);
    }

    public static void c(String tag, Object... parts) {
        a_2.c(tag, parts);
    }

    public static void d(String tag, Object... parts) {
        a_2.d(tag, parts);
    }
}

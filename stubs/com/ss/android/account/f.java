// Stand-in for the account host SDK's entry under its shrunk name: a(host) sets the app's host
// adapter, a() returns it.
package com.ss.android.account;

import com.ss.android.c_2;

public class f {
    private static c_2 host;

    public static void a(c_2 adapter) {
        host = adapter;
    }

    public static c_2 a() {
        return host;
    }
}

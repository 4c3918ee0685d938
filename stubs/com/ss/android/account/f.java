// Stand-in for the account host SDK's entry under its shrunk name: a(host) sets the app's host
// adapter, a() returns it; a(switch) takes a yes/no question the host answers for the SDK
// (kept).
package com.ss.android.account;

import com.ss.android.c_2;

public class f {
    private static c_2 host;
    private static a_3 hostSwitch;

    /** A yes/no question the host answers. */
    public interface a_3 {
        boolean a();
    }

    public static void a(c_2 adapter) {
        host = adapter;
    }

    public static void a(a_3 answer) {
        hostSwitch = answer;
    }

    public static c_2 a() {
        return host;
    }
}

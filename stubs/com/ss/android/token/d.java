// Stand-in for the sign-in token SDK's entry under its shrunk name: a() is the current token;
// a(context, config) sets the SDK up with its configuration (com.ss.android.token.b); a(host)
// tells whether requests to that host carry the token.
package com.ss.android.token;

import android.content.Context;

public class d {
    private static volatile b config = new b();

    public static String a() {
        return TokenManager.getToken();
    }

    public static void a(Context context, b configuration) {
        if (configuration != null) {
            config = configuration;
        }
    }

    public static boolean a(String host) {
        if (host == null) {
            return false;
        }
        for (String tokenHost : config.hosts) {
            if (host.equals(tokenHost) || host.endsWith("." + tokenHost)) {
                return true;
            }
        }
        return false;
    }
}

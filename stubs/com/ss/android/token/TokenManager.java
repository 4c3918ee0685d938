// Stand-in for the sign-in token SDK: it keeps the token of the current passport session (set by
// the passport stand-in when a sign-in succeeds, cleared on logout).
package com.ss.android.token;

public class TokenManager {
    private static volatile String token = "";

    public static String getToken() {
        return token;
    }

    public static void setToken(String value) {
        token = value == null ? "" : value;
    }
}

// Stand-in for the sign-in token SDK's entry under its shrunk name: a() is the current token.
package com.ss.android.token;

public class d {
    public static String a() {
        return TokenManager.getToken();
    }
}

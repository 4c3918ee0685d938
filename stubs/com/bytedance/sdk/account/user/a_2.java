// Stand-in for the passport sign-in SDK's user under its shrunk name: e() is the user id, j() the
// session key.
package com.bytedance.sdk.account.user;

public class a_2 extends UserModel {
    public a_2(long userId, String sessionKey) {
        super(userId, sessionKey);
    }

    public long e() {
        return getUserId();
    }

    public String j() {
        return getSessionKey();
    }
}

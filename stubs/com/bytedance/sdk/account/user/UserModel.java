// Stand-in for the passport sign-in SDK's user: id and session key of a signed-in user.
package com.bytedance.sdk.account.user;

public class UserModel {
    private final long userId;
    private final String sessionKey;

    public UserModel(long userId, String sessionKey) {
        this.userId = userId;
        this.sessionKey = sessionKey;
    }

    public long getUserId() {
        return userId;
    }

    public String getSessionKey() {
        return sessionKey;
    }
}

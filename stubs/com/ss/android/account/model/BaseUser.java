// Stand-in for the account SDK's base user: a user id.
package com.ss.android.account.model;

public class BaseUser {
    public final long mUserId;

    public BaseUser(long userId) {
        mUserId = userId;
    }
}

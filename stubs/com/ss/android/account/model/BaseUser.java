// Stand-in for the account SDK's base user: a user id and avatar URL.
package com.ss.android.account.model;

public class BaseUser {
    public final long mUserId;
    public String mAvatarUrl;

    public BaseUser(long userId) {
        mUserId = userId;
    }
}

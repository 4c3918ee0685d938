// Stand-in for the account SDK's user with its relation flags to the signed-in user.
package com.ss.android.account.model;

public class SpipeUser extends BaseUser {
    private boolean mIsFollowing;
    private boolean mIsFollowed;
    private boolean mIsBlocking;
    private boolean mIsBlocked;

    public SpipeUser(long userId) {
        super(userId);
    }

    /** A user from its JSON: user_id (required), avatar_url and the is_following / is_followed flags. */
    public static SpipeUser parseUser(org.json.JSONObject json) throws org.json.JSONException {
        SpipeUser user = new SpipeUser(json.getLong("user_id"));
        user.mAvatarUrl = json.optString("avatar_url");
        user.setIsFollowing(json.optInt("is_following") > 0);
        user.setIsFollowed(json.optInt("is_followed") > 0);
        return user;
    }

    public void setIsFollowing(boolean following) {
        mIsFollowing = following;
    }

    public boolean isFollowing() {
        return mIsFollowing;
    }

    public void setIsFollowed(boolean followed) {
        mIsFollowed = followed;
    }

    public boolean isFollowed() {
        return mIsFollowed;
    }

    public void setIsBlocking(boolean blocking) {
        mIsBlocking = blocking;
    }

    public boolean isBlocking() {
        return mIsBlocking;
    }

    public void setIsBlocked(boolean blocked) {
        mIsBlocked = blocked;
    }

    public boolean isBlocked() {
        return mIsBlocked;
    }
}

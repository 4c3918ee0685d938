/*
 * Event describing an account change. type selects login, logout, user message update or relation
 * update. For relation updates, userId and relationType, which are public fields set after
 * construction, name the affected user and the action. tryUpdateCommentUserRelation applies that
 * action in place to a matching CommentUser.
 */
package com.bytedance.components.comment.event;

import com.bytedance.components.comment.model.basemodel.CommentUser;

public class AccountUpdateEvent4Comment {
    public final static int TYPE_LOGIN = 1;
    public final static int TYPE_LOGOUT = 2;
    public final static int TYPE_UPDATE_USER_MESSAGE = 3;
    public final static int TYPE_UPDATE_RELATION = 4;

    /**
     * relationType values, read only when type is TYPE_UPDATE_RELATION. MSG_FETCH_USER has no case
     * in tryUpdateCommentUserRelation.
     */
    public final static int MSG_ACTION_FOLLOW = 100;
    public final static int MSG_ACTION_UNFOLLOW = 101;
    public final static int MSG_ACTION_BLOCK = 102;
    public final static int MSG_ACTION_UNBLOCK = 103;

    public final static int MSG_FETCH_USER = 104;

    public int type;
    public long userId;
    public int relationType;

    public AccountUpdateEvent4Comment(int type) {
        this.type = type;
    }

    /**
     * Returns false for any other type, a zero userId, a null user or a different user id. A match
     * returns true even when relationType is none of the four handled actions and no flag changes.
     * Follow clears blocking and block clears following, while unfollow and unblock touch only
     * their own flag. Example: a user with isBlocking true and a MSG_ACTION_FOLLOW event ends with
     * isFollowing true and isBlocking false, and the call returns true.
     */
    public boolean tryUpdateCommentUserRelation(CommentUser user) {

        if (type == TYPE_UPDATE_RELATION && userId != 0) {
            if (user != null && user.userId == userId) {
                switch (relationType) {
                    case MSG_ACTION_FOLLOW:
                        user.isFollowing = true;
                        user.isBlocking = false;
                        break;
                    case MSG_ACTION_UNFOLLOW:
                        user.isFollowing = false;
                        break;
                    case MSG_ACTION_BLOCK:
                        user.isBlocking = true;
                        user.isFollowing = false;
                        break;
                    case MSG_ACTION_UNBLOCK:
                        user.isBlocking = false;
                        break;
                }
                return true;
            }
        }
        return false;
    }
}

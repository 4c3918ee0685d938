/*
 * Reports a follow request's outcome; both callbacks repeat the isSubscribe flag, so one listener
 * can tell which request finished.
 */
package com.bytedance.ugc.ugcapi.social;

/**
 * 关注圈子回调
 */

public interface IForumFollowCallBack {
    void onSuccess(boolean isSubscribe);
    void onFailure(boolean isSubscribe);
}

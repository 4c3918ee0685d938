/*
 * Same shape as the forum callback: success and failure each receive the isSubscribe flag of the
 * request that ended.
 */
package com.bytedance.ugc.ugcapi.social;

/**
 * 关注话题回调
 */

public interface ITopicFollowCallBack {
    void onSuccess(boolean isSubscribe);
    void onFailure(boolean isSubscribe);
}

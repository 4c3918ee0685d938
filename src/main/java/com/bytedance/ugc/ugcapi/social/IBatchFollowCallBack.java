/*
 * Receives only whether a batch follow request succeeded or failed; neither callback carries
 * result data.
 */
package com.bytedance.ugc.ugcapi.social;

public interface IBatchFollowCallBack {
    void onFollowSuccess();
    void onFollowFailure();
}

/*
 * Contract the host supplies for account data: the current user and its id, a check against a
 * given user id, verified icon URLs, and flows for binding a mobile number or logging in.
 */
package com.bytedance.components.comment.service.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Keep;

import com.bytedance.components.comment.model.basemodel.CommentUser;

/**
 * 提供用户信息相关
 */
@Keep
public interface ICommentAccountService {

    /**
     * Values for the imageType argument of getVerifiedWebIconUrl.
     */
    int VERIFIED_IMG_TYPE_AVATAR = 1;
    int VERIFIED_IMG_TYPE_LABEL = 2;

    long getCurrentUserId();  // current userid

    boolean isCurrentUser(long userId);  // is current userId

    CommentUser getCurrentUser();  // current user

    String getVerifiedWebIconUrl(String path, int imageType);

    void notifyBindMobile(
            Activity activity,
            String from,
            String action,
            int actionFrom,
            Bundle extraPublishData,
            ICommentBindMobileCallback callback
    );

    void gotoLoginActivity(Activity activity, Bundle eventDataBundle);

}

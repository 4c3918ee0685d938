/*
 * Eagerly created singleton that forwards every account query to one statically registered
 * ICommentAccountService. Until register is called, each query returns a neutral default (0,
 * false, null or an empty string) and the two action methods do nothing, so callers need no null
 * checks. Because the field is static, registering again replaces the implementation for all
 * callers at once.
 */
package com.bytedance.components.comment.service.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.bytedance.components.comment.model.basemodel.CommentUser;

/**
 * 提供用户信息相关
 */
public class CommentAccountManager implements ICommentAccountService {

    private static ICommentAccountService sCommentAccountServiceImpl;

    private static CommentAccountManager sInstance;

    private CommentAccountManager() {

    }

    static {
        sInstance = new CommentAccountManager();
    }

    public static CommentAccountManager instance() {
        return sInstance;
    }

    /**
     * Overwrites any earlier registration; the shared instance keeps delegating to whichever
     * implementation was registered last.
     */
    public static void register(@NonNull ICommentAccountService accountService) {
        sCommentAccountServiceImpl = accountService;
    }

    @Override
    public long getCurrentUserId() {
        return sCommentAccountServiceImpl != null ? sCommentAccountServiceImpl.getCurrentUserId() : 0;
    }

    @Override
    public boolean isCurrentUser(long userId) {
        return sCommentAccountServiceImpl != null && sCommentAccountServiceImpl.isCurrentUser(userId);
    }

    @Override
    public CommentUser getCurrentUser() {
        return sCommentAccountServiceImpl != null ? sCommentAccountServiceImpl.getCurrentUser() : null;
    }

    @Override
    public String getVerifiedWebIconUrl(String path, int imageType) {
        return sCommentAccountServiceImpl != null ? sCommentAccountServiceImpl.getVerifiedWebIconUrl(path, imageType) : "";
    }

    /**
     * Without a registered implementation this does nothing, so the callback is never invoked in
     * that case.
     */
    @Override
    public void notifyBindMobile(Activity activity, String from, String action, int actionFrom, Bundle extraPublishData, ICommentBindMobileCallback callback) {
        if (sCommentAccountServiceImpl != null) {
            sCommentAccountServiceImpl.notifyBindMobile(activity, from, action, actionFrom, extraPublishData, callback);
        }
    }

    @Override
    public void gotoLoginActivity(Activity activity, Bundle eventDataBundle) {
        if (sCommentAccountServiceImpl != null) {
            sCommentAccountServiceImpl.gotoLoginActivity(activity, eventDataBundle);
        }
    }
}

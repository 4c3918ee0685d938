// Stand-in for the common UI's user avatar: the user's picture (loaded with Fresco) for a user id.
package com.ss.android.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ss.android.image.BusinessAsyncImageView;

public class UserAvatarView extends BusinessAsyncImageView {
    private long mUserId;

    public UserAvatarView(Context context) {
        super(context);
    }

    public UserAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(String avatarUrl, String authType) {
        bindData(avatarUrl, authType, 0, null, false);
    }

    public void bindData(String avatarUrl, String authType, long userId, String decoration) {
        bindData(avatarUrl, authType, userId, decoration, false);
    }

    /**
     * Only the picture is loaded; authType, decoration and withBorder are ignored, unlike the SDK
     * avatar.
     */
    public void bindData(String avatarUrl, String authType, long userId, String decoration, boolean withBorder) {
        mUserId = userId;
        setUrl(avatarUrl);
    }

    public long getUserId() {
        return mUserId;
    }
}

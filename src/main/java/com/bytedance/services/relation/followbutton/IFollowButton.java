/*
 * Contract for a follow button: the View it exposes, its text size and style, and the user and
 * follow source bound to it. Five single-method listener types let callers supply the button text
 * and hear about follow actions, loaded follow status and withdrawn fake follows.
 */
package com.bytedance.services.relation.followbutton;

import android.view.View;

import com.ss.android.account.model.BaseUser;
import com.ss.android.account.model.SpipeUser;

public interface IFollowButton {

    /**
     * Lets a caller supply the button label from the user, the current following state and an
     * unfollowed-style code.
     */
    interface FollowBtnTextPresenter {
        String onGetFollowBtnText(BaseUser user, boolean isFollowing, int unFollowedStyle);
    }

    interface FollowActionPreListener {
        void onFollowActionPre();
    }

    interface FollowActionDoneListener {
        boolean onFollowActionDone(boolean isSuccess, int dialogCnt, int mode, BaseUser user);
    }

    interface FollowStatusLoadedListener {
        /**
         * Reports the follow status loaded for the given user id.
         */
        void onFollowStatusLoaded(long uid, int status);
    }

    interface WithdrawFakeFollowSuccessListener {
        void onWithdrawFakeFollowSuccess(int status);
    }

    View getView();

    void setTextSize(int size);

    void setStyle(int style);

    int getStyle();

    void setWithdrawFakeFollowSuccessListener(WithdrawFakeFollowSuccessListener listener);

    void setFollowTextPresenter(FollowBtnTextPresenter presenter);

    void setFollowStatusLoadedListener(FollowStatusLoadedListener listener);

    void setFollowActionPreListener(FollowActionPreListener listener);

    void setFollowActionDoneListener(FollowActionDoneListener listener);

    void bindUser(SpipeUser user, boolean shouldGroSource);

    boolean getFollowStatus();

    void bindFollowSource(String follow_source_name);

    /**
     * when jump to user profile, use this id to fetch user data;
     * when jump to user profile, use user.getId() is better
     * @return
     */
    long getUserId();
}

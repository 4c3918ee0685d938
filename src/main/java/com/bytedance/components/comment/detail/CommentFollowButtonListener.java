/*
 * Logs a follow or unfollow analytics event just before the follow button acts on the comment
 * author. The direction is the opposite of the author's current isFollowing flag, since the action
 * is about to flip it. The event bundle combines the comment detail header parameters with fixed
 * position, follow type and source fields. setUpdateItem lets one listener keep working when the
 * bound item changes.
 */
package com.bytedance.components.comment.detail;

import android.os.Bundle;

import com.bytedance.components.comment.buryhelper.CommentBuryBundle;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.buryhelper.modelwrapper.CommentCommonDataWrapper;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.components.comment.service.applog.CommentAppLogManager;
import com.bytedance.services.relation.followbutton.IFollowButton;

public class CommentFollowButtonListener implements IFollowButton.FollowActionPreListener {
    private FragmentActivityRef mFragmentActivityRef;
    private UpdateItem mUpdateItem;

    public CommentFollowButtonListener(FragmentActivityRef ref, UpdateItem item) {
        mFragmentActivityRef = ref;
        mUpdateItem = item;
    }

    public void setUpdateItem(UpdateItem item) {
        mUpdateItem = item;
    }

    @Override
    public void onFollowActionPre() {
        if (mUpdateItem == null || mUpdateItem.user == null) {
            return;
        }
        rtFollowEvent(!mUpdateItem.user.isFollowing);
    }

    private void rtFollowEvent(boolean follow) {
        if (mUpdateItem == null || mUpdateItem.user == null) {
            return;
        }
        Bundle bundle = CommentCommonDataWrapper.wrapCommentDetailHeaderParams(CommentBuryBundle.get(mFragmentActivityRef), mUpdateItem);
        bundle.putLong("to_user_id", mUpdateItem.user.userId);
        bundle.putString("position", "avatar_right");
        bundle.putString("follow_type", "from_group");
        bundle.putString("source", "comment_detail");
        bundle.putString("server_source", "1");
        // For example, isFollowing true gives follow false and the event "rt_unfollow".
        CommentAppLogManager.instance().onEventV3Bundle(follow ? "rt_follow" : "rt_unfollow", bundle);
    }
}

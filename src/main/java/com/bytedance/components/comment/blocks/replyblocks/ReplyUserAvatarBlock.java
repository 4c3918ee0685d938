/*
 * Binds the reply author's avatar and decides what a tap on the avatar does, based on the reply's
 * send state. When a user is present, the avatar is bound and the user click is set. The
 * send-state branch then runs, so state 1 drops the avatar's listener and state 2 installs a retry
 * listener. Other states leave the user binding as it is.
 */
package com.bytedance.components.comment.blocks.replyblocks;

import android.view.View;

import com.bytedance.components.block.Block;
import com.bytedance.components.comment.blocks.baseblocks.BaseUserAvatarBlock;
import com.bytedance.components.comment.depends.ICommentBlockClickDepend;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.util.CommentDebouncingOnClickListener;
import com.bytedance.components.comment.util.UserAuthInfoUtil;

public class ReplyUserAvatarBlock extends BaseUserAvatarBlock {
    @Override
    protected void bindData() {
        final ReplyItem replyItem = get(ReplyItem.class);
        if (replyItem == null) {
            return;
        }

        if (replyItem.user != null) {
            mUserAvatarView.bindData(replyItem.user.avatarUrl, UserAuthInfoUtil.optAuthType(replyItem.user.userAuthInfo), replyItem.user.userId, replyItem.user.userDecoration, false);
            bindUserClick(replyItem.user.userId);
        }
        // 1: sending, 2: send failed (tap to retry)
        if (replyItem.commentState.sendState == 1) {
            mUserAvatarView.setOnClickListener(null);
        } else if (replyItem.commentState.sendState == 2) {
            mUserAvatarView.setOnClickListener(new CommentDebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // The dependency is looked up at click time rather than bind time, and a
                    // missing one makes the tap do nothing.
                    ICommentBlockClickDepend depend = ReplyUserAvatarBlock.this.get(ICommentBlockClickDepend.class);
                    if (depend != null) {
                        // The reply's taskId identifies which failed send to retry.
                        depend.retryFailedComment(ReplyUserAvatarBlock.this, replyItem.taskId);
                    }
                }
            });
        }
    }

    @Override
    public Block newInstance() {
        return new ReplyUserAvatarBlock();
    }
}

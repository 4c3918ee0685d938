/*
 * Binds the comment author's avatar and, depending on the comment's send state, replaces its tap
 * behaviour. The normal user click is bound first. A sendState of 1 then removes the avatar's
 * click listener. A sendState of 2 installs a debounced listener that asks
 * ICommentBlockClickDepend to retry the failed comment by its taskId.
 */
package com.bytedance.components.comment.blocks.commentblocks;

import android.view.View;

import com.bytedance.components.block.Block;
import com.bytedance.components.comment.blocks.baseblocks.BaseUserAvatarBlock;
import com.bytedance.components.comment.depends.ICommentBlockClickDepend;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.util.CommentDebouncingOnClickListener;
import com.bytedance.components.comment.util.UserAuthInfoUtil;

public class CommentUserAvatarBlock extends BaseUserAvatarBlock {

    @Override
    protected void bindData() {
        final CommentItem commentItem = get(CommentItem.class);
        if(commentItem == null) {
            return;
        }
        // 头像
        mUserAvatarView.bindData(commentItem.avatar, UserAuthInfoUtil.optAuthType(commentItem.userAuthInfo), commentItem.userId, commentItem.userDecoration, false);
        // 头像和用户名点击进入用户详情页
        bindUserClick(commentItem.userId);

        // 重新发送功能
        if(commentItem.commentState.sendState == 1) {
            // This runs after bindUserClick, so any listener that call put on the avatar view is
            // replaced here; other sendState values keep it.
            mUserAvatarView.setOnClickListener(null);
        }else if(commentItem.commentState.sendState == 2) {
            mUserAvatarView.setOnClickListener(new CommentDebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // The depend is looked up at tap time, while commentItem is the one captured
                    // by this bind.
                    ICommentBlockClickDepend depend = CommentUserAvatarBlock.this.get(ICommentBlockClickDepend.class);
                    if(depend != null) {
                        depend.retryFailedComment(CommentUserAvatarBlock.this, commentItem.taskId);
                    }
                }
            });
        }
    }

    @Override
    public Block newInstance() {
        return new CommentUserAvatarBlock();
    }

}

/*
 * Binds the comment author's avatar in the base avatar block: the avatar URL, the auth type
 * derived from userAuthInfo, the user id and decoration. It then attaches a click to that user
 * through bindUserClick. Without an UpdateItem or an author, it returns and leaves the views as
 * they were.
 */
package com.bytedance.components.comment.blocks.detailblocks;

import com.bytedance.components.block.Block;
import com.bytedance.components.comment.blocks.baseblocks.BaseUserAvatarBlock;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.components.comment.util.UserAuthInfoUtil;

public class CommentDetailUserAvatarBlock extends BaseUserAvatarBlock {

    @Override
    protected void bindData() {
        UpdateItem updateItem = get(UpdateItem.class);
        if (updateItem == null || updateItem.user == null) {
            return;
        }

        // The final false is passed through to UserAvatarView.bindData as given.
        mUserAvatarView.bindData(
                updateItem.user.avatarUrl,
                UserAuthInfoUtil.optAuthType(updateItem.user.userAuthInfo),
                updateItem.user.userId,
                updateItem.user.userDecoration,
                false
        );

        // The click target is the same user id that was passed to the avatar.
        bindUserClick(updateItem.user.userId);
    }

    @Override
    public Block newInstance() {
        return new CommentDetailUserAvatarBlock();
    }
}

/*
 * Shows a comment author's avatar: it inflates the layout and finds the avatar view. bindUserClick
 * then makes a tap pass the user id to the click depend in the block data. refreshUI adds nothing
 * to the base block.
 */
package com.bytedance.components.comment.blocks.baseblocks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.components.block.Block;
import com.bytedance.components.comment.depends.IBaseBlockClickDepend;
import com.bytedance.components.comment.util.CommentDebouncingOnClickListener;
import com.bytedance.ugc.comment.R;
import com.ss.android.common.view.UserAvatarView;

public abstract class BaseUserAvatarBlock extends Block {
    protected UserAvatarView mUserAvatarView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.comment_user_avatar_layout, parent, false);
    }

    @Override
    protected void initView() {
        mUserAvatarView = mView.findViewById(R.id.user_avatar);
    }


    /**
     * Each call replaces the previous listener, so the most recently bound userId is the one used.
     */
    protected void bindUserClick(final long userId) {
        mUserAvatarView.setOnClickListener(new CommentDebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The depend is looked up at tap time; if none is registered the tap does nothing.
                IBaseBlockClickDepend clickDepend = BaseUserAvatarBlock.this.get(IBaseBlockClickDepend.class);
                if (clickDepend != null) {
                    clickDepend.viewUserInfo(BaseUserAvatarBlock.this, userId);
                }
            }
        });
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
    }
}

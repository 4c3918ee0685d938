/*
 * Shows a comment's top row: the author info view and a digg (like) control. bindData re-attaches
 * the digg listener and enlarges the digg tap area by 15 through its grandparent on every bind.
 * Subclasses call bindUserInfo and bindDiggCount with their model, and handle the tap in
 * onClickDigg after the layout has updated its own state. refreshUI re-applies night-mode colors
 * and icons without calling super.
 */
package com.bytedance.components.comment.blocks.baseblocks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.article.common.ui.DiggLayout;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.block.Block;
import com.bytedance.components.comment.depends.IBaseBlockClickDepend;
import com.bytedance.components.comment.model.basemodel.CommentUser;
import com.bytedance.components.comment.service.multidigg.ICommentDiggViewHelper;
import com.bytedance.components.comment.util.CommentDebouncingOnClickListener;
import com.bytedance.components.comment.util.DisplayCountUtil;
import com.bytedance.components.comment.util.touchdelegate.CommentTouchDelegateHelper;
import com.bytedance.components.comment.widget.CommentUserInfoView;
import com.bytedance.ugc.comment.R;

public abstract class BaseTopInfoBlock extends Block {
    protected CommentUserInfoView mCommentUserInfoView;
    protected DiggLayout mDiggLayout;





    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.comment_top_layout, parent, false);
    }

    @Override
    protected void initView() {
        mCommentUserInfoView = mView.findViewById(R.id.comment_user_info);
        mDiggLayout = mView.findViewById(R.id.digg_layout);
        mDiggLayout.setDrawablePadding(UIUtils.dip2Px(mContext, 3));
        // Re-click is enabled so the layout keeps responding to taps after it is already selected.
        mDiggLayout.enableReclick(true);
    }

    @Override
    protected void bindData() {
        bindDiggListener();
        CommentTouchDelegateHelper.getInstance(mDiggLayout, CommentTouchDelegateHelper.getGrandParentView(mDiggLayout)).delegate(15, false);
    }

    @Override
    public void refreshUI() {
        mCommentUserInfoView.onNightModeChange(mContext);
        mDiggLayout.setTextColor(R.color.ssxinzi4, R.color.ssxinzi1);
        mDiggLayout.setResource(R.drawable.comment_item_digg_press_svg, R.drawable.comment_item_digg_normal_svg, false);
        mDiggLayout.tryRefreshTheme();
    }



    /**
     * user must not be null, because authorBadges is read directly. The click listener keeps this
     * user, so a tap opens the profile of the most recently bound user.
     */
    protected void bindUserInfo(final CommentUser user) {
        mCommentUserInfoView.bindCommentUser(user);
        mCommentUserInfoView.setOnClickListener(new CommentDebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                IBaseBlockClickDepend clickDepend = get(IBaseBlockClickDepend.class);
                if (clickDepend != null) {
                    clickDepend.viewUserInfo(BaseTopInfoBlock.this, user.userId);
                }
            }
        });
        mCommentUserInfoView.setUserFlags(user.authorBadges);
    }

    /**
     * Always makes the layout visible, formats the count through DisplayCountUtil, and shows the
     * selected state from isDigg.
     */
    protected void bindDiggCount(int diggCount, boolean isDigg) {
        mDiggLayout.setVisibility(View.VISIBLE);
        mDiggLayout.setText(DisplayCountUtil.getDiggCount(mContext, diggCount));
        mDiggLayout.setSelected(isDigg);
    }

    /**
     * If an ICommentDiggViewHelper is in the block data, that helper attaches the listener;
     * otherwise a plain click listener is used. Both paths call onDiggClick first, so the layout
     * has updated before the subclass hook runs.
     */
    protected void bindDiggListener() {
        ICommentDiggViewHelper helper = get(ICommentDiggViewHelper.class);
        if (helper != null) {
            helper.bindDiggListener(mDiggLayout, new CommentDebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    mDiggLayout.onDiggClick();
                    onClickDigg();
                }
            });
        } else {
            mDiggLayout.setOnClickListener(new CommentDebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    mDiggLayout.onDiggClick();
                    onClickDigg();
                }
            });
        }
    }

    protected abstract void onClickDigg();

    /**
     * Subclasses report whether the current user has already dugg this comment.
     */
    protected abstract boolean getUserDigg();
}

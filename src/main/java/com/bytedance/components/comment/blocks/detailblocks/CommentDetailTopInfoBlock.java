/*
 * Shows the comment author's header row: a CommentUserInfoView plus a follow button that
 * IFollowButtonService creates once in initView and places in a container. bindData hides the
 * follow container when the author is the signed-in user or when no author is bound.
 * bindFollowButton then seeds the button with the author's follow and block flags, and with a
 * pre-action listener from the block data when one exists.
 */
package com.bytedance.components.comment.blocks.detailblocks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.block.Block;
import com.bytedance.components.comment.depends.IBaseBlockClickDepend;
import com.bytedance.components.comment.detail.CommentFollowButtonListener;
import com.bytedance.components.comment.model.basemodel.CommentUser;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.components.comment.service.account.CommentAccountManager;
import com.bytedance.components.comment.util.CommentDebouncingOnClickListener;
import com.bytedance.components.comment.util.touchdelegate.CommentTouchDelegateHelper;
import com.bytedance.components.comment.widget.CommentUserInfoView;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.relation.api.IFollowButtonService;
import com.bytedance.services.relation.followbutton.IFollowButton;
import com.bytedance.ugc.comment.R;
import com.ss.android.account.model.SpipeUser;

public class CommentDetailTopInfoBlock extends Block {

    protected View mFollowBtn;
    protected CommentUserInfoView mCommentUserInfoView;
    protected RelativeLayout mFollowBtnContainer;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.comment_detail_top_layout, parent, false);
    }

    @Override
    protected void initView() {
        mCommentUserInfoView = mView.findViewById(R.id.comment_user_info);
        mFollowBtnContainer = mView.findViewById(R.id.follow_btn_container);
        // Without the service, mFollowBtn stays null, and bindFollowButton's instanceof check then
        // takes the hide branch.
        IFollowButtonService followButtonService = ServiceManager.getService(IFollowButtonService.class);
        if (followButtonService != null) {
            mFollowBtn = followButtonService.createFollowButton(getContext());
            if (mFollowBtn != null && mFollowBtnContainer != null) {
                mFollowBtnContainer.addView(mFollowBtn);
            }
            CommentTouchDelegateHelper.getInstance(mFollowBtn, CommentTouchDelegateHelper.getGrandParentView
                    (mFollowBtnContainer)).delegate(25.0F);
        }
    }

    @Override
    protected void bindData() {
        UpdateItem item = get(UpdateItem.class);
        // Starts false, so the container is hidden whenever the item or its user is missing.
        boolean showFollowBtn = false;
        if(item != null && item.user != null){
            bindUserInfo(item.user);
            boolean isCurrentUser = CommentAccountManager.instance().isCurrentUser(item.user.userId);
            showFollowBtn = !isCurrentUser;
        }

        UIUtils.setViewVisibility(mFollowBtnContainer, showFollowBtn ? View.VISIBLE : View.GONE);

        // Called even when item is null; bindFollowButton handles that by hiding the button.
        bindFollowButton(item, mFollowBtn, 0);
    }

    @Override
    public Block newInstance() {
        return new CommentDetailTopInfoBlock();
    }

    /**
     * The relationship is set to false, false, and the click listener captures this user so a tap
     * opens their profile.
     */
    protected void bindUserInfo(final CommentUser user) {
        mCommentUserInfoView.bindCommentUser(user);
        mCommentUserInfoView.setUserFlags(user.authorBadges);
        mCommentUserInfoView.setRelationShip(false, false);

        mCommentUserInfoView.setOnClickListener(new CommentDebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                IBaseBlockClickDepend depend = get(IBaseBlockClickDepend.class);
                if (depend != null) {
                    depend.viewUserInfo(CommentDetailTopInfoBlock.this, user.userId);
                }
            }
        });
    }

    /**
     * Takes the button and the style explicitly. A view that is not an IFollowButton, or an item
     * without a user, is simply hidden.
     */
    public void bindFollowButton(UpdateItem item, View followBtn, int style) {
        if (!(followBtn instanceof IFollowButton)) {
            UIUtils.setViewVisibility(followBtn, View.GONE);
            return;
        }
        IFollowButton followButton = (IFollowButton) followBtn;
        if(item != null && item.user != null){
            UIUtils.setViewVisibility(followBtn, View.VISIBLE);
            followButton.bindFollowSource("1");
            CommentUser commentUser = item.user;
            // The follow button gets a SpipeUser built from the four relation flags on the
            // CommentUser, with bindUser's second argument passed as false.
            SpipeUser spipeUser = new SpipeUser(commentUser.userId);
            spipeUser.setIsFollowing(commentUser.isFollowing);
            spipeUser.setIsFollowed(commentUser.isFollowed);
            spipeUser.setIsBlocking(commentUser.isBlocking);
            spipeUser.setIsBlocked(commentUser.isBlocked);
            followButton.bindUser(spipeUser, false);
            followButton.setStyle(style);

            CommentFollowButtonListener followActionPreListener =  get(CommentFollowButtonListener.class);
            // With no listener in the block data, this call is skipped and any listener set
            // earlier stays on the button.
            if(followActionPreListener != null){
                followButton.setFollowActionPreListener(followActionPreListener);
            }

        }else{
            UIUtils.setViewVisibility(followBtn, View.GONE);
        }

    }
}

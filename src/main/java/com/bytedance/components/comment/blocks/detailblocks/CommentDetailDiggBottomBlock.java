/*
 * Renders the like strip under a comment detail: a digg toggle showing the count and the selected
 * state, a like-count label that opens the diggers list, and up to three avatars of users who
 * liked the comment. initView wires the views and click handlers once. bindData reads the shared
 * UpdateItem and, on the first bind with a positive id, creates an UpdateUserListManager whose
 * callback through mDiggListListener redraws the avatars. A digg tap toggles userDigg on that same
 * UpdateItem, posts a CommentUpdateEvent on the bus, and passes a CommentDiggAction to
 * ICommentBlockClickDepend.
 */
package com.bytedance.components.comment.blocks.detailblocks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.article.common.ui.DiggLayout;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.block.Block;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.buryhelper.modelwrapper.CommentCommonDataWrapper;
import com.bytedance.components.comment.depends.IBaseBlockClickDepend;
import com.bytedance.components.comment.depends.ICommentBlockClickDepend;
import com.bytedance.components.comment.detail.digg.DiggActivity;
import com.bytedance.components.comment.event.CommentUpdateEvent;
import com.bytedance.components.comment.model.basemodel.CommentUser;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.components.comment.network.digg.CommentDiggAction;
import com.bytedance.components.comment.network.digglist.UpdateUserListManager;
import com.bytedance.components.comment.service.applog.CommentAppLogManager;
import com.bytedance.components.comment.service.multidigg.ICommentDiggViewHelper;
import com.bytedance.components.comment.util.CommentDebouncingOnClickListener;
import com.bytedance.components.comment.util.CommentStringHelper;
import com.bytedance.components.comment.util.DisplayCountUtil;
import com.bytedance.components.comment.util.ListManager;
import com.bytedance.components.comment.util.UserAuthInfoUtil;
import com.bytedance.components.comment.util.touchdelegate.CommentTouchDelegateHelper;
import com.bytedance.ugc.comment.R;
import com.ss.android.common.view.UserAvatarView;
import com.ss.android.messagebus.BusProvider;

import java.util.List;

public class CommentDetailDiggBottomBlock extends Block {

    /**
     * Kept from onCreateView so updateDiggAvatarUI can inflate avatar views later, which means
     * avatars can only be drawn after onCreateView has run.
     */
    private LayoutInflater mInflater;

    private DiggLayout mHeaderDiggLayout;
    private LinearLayout mLikeAvatarLayout;
    private TextView mLikeCountTxt;
    private ImageView mLikeArrowImg;

    /**
     * Caps how many avatars are drawn, while the user query asks for one more than this (4).
     */
    private static int AVATAR_MAX_COUNT = 3;

    private int mDiggAvatarSize;
    private int mDiggAvatarMargin;
    /**
     * Created lazily in bindData, once per block instance; while it is null, updateDiggAvatarUI
     * keeps the avatar row hidden.
     */
    private UpdateUserListManager mDiggUserQuery;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        mInflater = inflater;
        return inflater.inflate(R.layout.comment_detail_digg_bottom_layout, parent, false);
    }

    @Override
    protected void initView() {
        mHeaderDiggLayout = mView.findViewById(R.id.layout_header_digg);
        mLikeAvatarLayout = mView.findViewById(R.id.layout_like_avatar);
        mLikeCountTxt = mView.findViewById(R.id.txt_like_count);
        mLikeArrowImg = mView.findViewById(R.id.img_like_arrow);

        mDiggAvatarSize = mContext.getResources().getDimensionPixelSize(R.dimen.comment_deatil_digg_avatar_size_fix);
        mDiggAvatarMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.comment_detail_digg_avatar_margin);

        // Widens the tappable area of the like-count label, with the touch delegate hosted on its
        // grandparent view.
        CommentTouchDelegateHelper.getInstance(mLikeCountTxt,
                CommentTouchDelegateHelper.getGrandParentView(mLikeCountTxt)).delegate(0.0F, 10.0F, 10.0F, 20.0F);

        mLikeCountTxt.setOnClickListener(new CommentDebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                doClickLikeCountText();
            }
        });

        mHeaderDiggLayout.setTextColor(R.color.ssxinzi4, R.color.ssxinzi1);
        mHeaderDiggLayout.enableReclick(true);
        mHeaderDiggLayout.setResource(R.drawable.comment_item_digg_press_svg, R.drawable
                .comment_item_digg_normal_svg, false);
        mHeaderDiggLayout.setDrawablePadding(UIUtils.dip2Px(mContext, 3));
        // Runs after the DiggLayout is configured; it looks up ICommentDiggViewHelper in the block
        // data, so that helper must already be present when initView runs.
        bindDiggListener();
    }

    @Override
    protected void bindData() {
        UpdateItem updateItem = get(UpdateItem.class);
        if (updateItem == null) {
            return;
        }
        // The toggle's text and selected state come straight from the UpdateItem on every bind.
        bindDiggCount(updateItem.diggCount, updateItem.userDigg);
        //点赞数
        if (updateItem.diggCount > 0) {
            // A positive count gets a formatted title and the arrow; zero or less shows the
            // empty-state string and hides the arrow, matching doClickLikeCountText, which ignores
            // taps when the count is not positive.
            mLikeCountTxt.setText(CommentStringHelper.getLikeCountTitle(mContext, updateItem.diggCount));
            mLikeArrowImg.setVisibility(View.VISIBLE);
        } else {
            mLikeCountTxt.setText(mContext.getResources().getString(R.string.comment_detail_like_count_empty));
            mLikeArrowImg.setVisibility(View.GONE);
        }
        // Example: the first bind with id 42 creates a manager for item 42 with a page size of 4,
        // registers the listener and pulls; avatars appear when the callback arrives. Later binds,
        // or an id of 0 or less, only redraw from whatever list the manager already has.
        if (mDiggUserQuery == null && updateItem.id > 0) {
            mDiggUserQuery = new UpdateUserListManager(mContext, updateItem.id, AVATAR_MAX_COUNT + 1);
            mDiggUserQuery.registerClient(mDiggListListener);
            mDiggUserQuery.pullRefresh();
        } else {
            updateDiggAvatarUI();
        }
    }

    @Override
    public Block newInstance() {
        return new CommentDetailDiggBottomBlock();
    }

    /**
     * Hides the row when there is no manager, the list is null, or the list is empty; otherwise it
     * rebuilds the avatars from the first entries of the list.
     */
    public void updateDiggAvatarUI() {
        if (mDiggUserQuery == null || mDiggUserQuery.getList() == null) {
            UIUtils.setViewVisibility(mLikeAvatarLayout, View.GONE);
            return;
        }
        final UpdateItem item = get(UpdateItem.class);
        if (item != null) {
            // The current userDigg is pushed into the manager before the list is tested for
            // emptiness.
            mDiggUserQuery.setSelfDigg(item.userDigg);
        }
        if (mDiggUserQuery.getList().isEmpty()) {
            UIUtils.setViewVisibility(mLikeAvatarLayout, View.GONE);
            return;
        }

        UIUtils.setViewVisibility(mLikeAvatarLayout, View.VISIBLE);
        // Clearing first keeps repeated calls from stacking duplicate avatars.
        mLikeAvatarLayout.removeAllViews();

        List<CommentUser> users = mDiggUserQuery.getList();
        // Draws min(size, AVATAR_MAX_COUNT) avatars: with 4 users fetched, 3 are drawn; with 2,
        // both are drawn.
        for (int i = 0; i < users.size() && i < AVATAR_MAX_COUNT; i++) {
            final CommentUser user = users.get(i);
            final LinearLayout.LayoutParams avatarLLP = new LinearLayout.LayoutParams(mDiggAvatarSize, mDiggAvatarSize);
            avatarLLP.setMargins(0, 0, mDiggAvatarMargin, 0);
            // Inflated without a parent; the layout params are supplied by addView below.
            UserAvatarView header = (UserAvatarView) mInflater.inflate(R.layout.comment_detail_header_avatar, null);
            header.setOnClickListener(new CommentDebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    IBaseBlockClickDepend depend = get(IBaseBlockClickDepend.class);
                    if (depend != null) {
                        // Each avatar's listener captures its own user, so a tap opens that user's
                        // profile.
                        depend.viewUserInfo(CommentDetailDiggBottomBlock.this, user.userId);
                    }
                }
            });
            mLikeAvatarLayout.addView(header, i, avatarLLP);
            header.bindData(user.avatarUrl, UserAuthInfoUtil.optAuthType(user.userAuthInfo));
        }
    }

    /**
     * Does nothing without an UpdateItem or when the count is 0 or less. It also needs a live
     * activity from FragmentActivityRef and a Bundle in the block data. That Bundle is forwarded
     * whole as the DiggActivity extras, and the event is logged only when the activity is actually
     * started.
     */
    private void doClickLikeCountText() {
        UpdateItem item = get(UpdateItem.class);
        if (item == null || item.diggCount <= 0) {
            return;
        }

        FragmentActivityRef activityRef = get(FragmentActivityRef.class);
        Activity activity =  null;
        if(activityRef != null){
            activity = activityRef.get();
        }
        Bundle bundle = get(Bundle.class);
        if (activity != null && bundle != null) {
            Intent intent = new Intent(activity, DiggActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            CommentAppLogManager.instance().onEventV3Bundle("comment_enter_diggers",
                    CommentCommonDataWrapper.wrapCommentDetailHeaderParams(getBlockData()));
        }
    }

    /**
     * Returns null when the item, its id, its group or its groupId is missing or zero. Otherwise
     * the action follows the current state: an already-liked comment yields "cancel_digg", and an
     * unliked one yields "digg".
     */
    protected CommentDiggAction getDiggAction() {
        UpdateItem item = get(UpdateItem.class);
        if (item == null || item.id == 0 || item.group == null || item.group.groupId == 0) {
            return null;
        }
        CommentDiggAction action = new CommentDiggAction(getUserDigg() ? "cancel_digg" :
                "digg", item.id);
        action.setGroupId(item.group.groupId);
        return action;
    }

    /**
     * Both branches run the same handler: it lets the DiggLayout react to the tap and then runs
     * onClickDigg. When a helper is present, the helper decides how the listener is attached.
     */
    protected void bindDiggListener() {
        ICommentDiggViewHelper helper = get(ICommentDiggViewHelper.class);
        if (helper != null) {
            helper.bindDiggListener(mHeaderDiggLayout, new CommentDebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    mHeaderDiggLayout.onDiggClick();
                    onClickDigg();
                }
            });
        } else {
            mHeaderDiggLayout.setOnClickListener(new CommentDebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    mHeaderDiggLayout.onDiggClick();
                    onClickDigg();
                }
            });
        }
    }

    /**
     * Skips everything when there is no ICommentBlockClickDepend or no valid action. The local
     * state changes before diggComment is called, and the position is passed as "right_side".
     */
    protected void onClickDigg() {
        ICommentBlockClickDepend depend = get(ICommentBlockClickDepend.class);
        if (depend != null) {
            CommentDiggAction action = getDiggAction();
            if (action == null) {
                return;
            }
            // Example: when userDigg is false, the action is "digg", so changeDiggState(true)
            // runs.
            changeDiggState("digg".equals(action.getAction()));
            depend.diggComment(this, action, "right_side");
        }
    }

    /**
     * Writes to the shared UpdateItem, so other readers of the block data see the new state. It
     * posts a count-change event for item.id carrying a delta of +1 on a like or -1 on a cancel.
     * The new count comes from DisplayCountUtil.getSafeCount.
     */
    protected void changeDiggState(boolean isUserDigg) {
        UpdateItem item = get(UpdateItem.class);
        if (item == null) {
            return;
        }
        item.userDigg = isUserDigg;
        item.diggCount = DisplayCountUtil.getSafeCount(isUserDigg, item.diggCount);
        CommentUpdateEvent event = new CommentUpdateEvent(CommentUpdateEvent.ACTION_SYNC_COUNT_CHANGE, CommentUpdateEvent.TYPE_COMMENT, 0L, item.id);
        event.setDiggCountChange(isUserDigg ? 1 : -1);
        BusProvider.post(event);
    }

    /**
     * Returns false when no UpdateItem is bound.
     */
    protected boolean getUserDigg() {
        UpdateItem item = get(UpdateItem.class);
        return item != null && item.userDigg;
    }

    /**
     * Does nothing before initView has set mHeaderDiggLayout.
     */
    protected void bindDiggCount(int count, boolean isUserDigg) {
        if (mHeaderDiggLayout != null) {
            mHeaderDiggLayout.setText(DisplayCountUtil.getDiggCount(mContext, count));
            mHeaderDiggLayout.setSelected(isUserDigg);
        }
    }

    /**
     * Registered with the user query in bindData; it is the only path by which fetched diggers
     * reach the avatar row.
     */
    private ListManager.ListClient mDiggListListener = new ListManager.ListClient() {
        @Override
        public void onLoadingStatusChanged(boolean isLoading, boolean needNotifyListRefresh, int errCode) {
            // Avatars are redrawn only when the callback reports isLoading false with errCode 0.
            if (!isLoading && errCode == 0) {
                updateDiggAvatarUI();
            }

        }
    };
}

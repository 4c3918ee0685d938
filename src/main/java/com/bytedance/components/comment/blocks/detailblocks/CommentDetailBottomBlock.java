/*
 * Drives the footer row of a comment detail item: the formatted time plus one action button chosen
 * by who is viewing. The comment's own author sees delete. When the report setting is on, the
 * owner of the commented group sees a more menu and anyone else sees dislike. The more menu offers
 * delete, report and delete-and-block, each routed through ICommentBlockClickDepend and shown in a
 * CommentActionDialog with GrowingIO hooks. Delete requests are CommentDeleteAction objects
 * carrying the group id and comment id, plus block flags when sent from the menu.
 */
package com.bytedance.components.comment.blocks.detailblocks;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.block.Block;
import com.bytedance.components.comment.buryhelper.CommentEventHelper;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.buryhelper.modelwrapper.CommentCommonDataWrapper;
import com.bytedance.components.comment.depends.ICommentBlockClickDepend;
import com.bytedance.components.comment.model.ActionItem;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.components.comment.network.delete.CommentDeleteAction;
import com.bytedance.components.comment.network.report.CommentReportAction;
import com.bytedance.components.comment.service.ICommentDislikeService;
import com.bytedance.components.comment.service.account.CommentAccountManager;
import com.bytedance.components.comment.settings.CommentSettingsManager;
import com.bytedance.components.comment.util.CommentDateTimeFormat;
import com.bytedance.components.comment.util.CommentDebouncingOnClickListener;
import com.bytedance.components.comment.util.touchdelegate.CommentTouchDelegateHelper;
import com.bytedance.components.comment.widget.CommentActionDialog;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ugc.comment.R;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CommentDetailBottomBlock extends Block {

    /**
     * These views are found in initView; every one but the dot is shown, hidden or wired in
     * bindData.
     */
    protected TextView mCommentTime;
    protected TextView mCommentDot;
    protected TextView mDeleteBtn;
    protected View     mDislikeBtn;
    protected View mMoreBtn;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.comment_detail_bottom_layout, parent, false);
    }

    @Override
    protected void initView() {
        mCommentTime = (TextView) mView.findViewById(R.id.comment_time);
        mCommentDot = (TextView) mView.findViewById(R.id.comment_dot);
        mDeleteBtn = (TextView) mView.findViewById(R.id.delete_btn);
        mDislikeBtn = mView.findViewById(R.id.dislike_btn);
        mMoreBtn = mView.findViewById(R.id.more_btn);
    }

    @Override
    protected void bindData() {
        UpdateItem updateItem = get(UpdateItem.class);
        // A missing user stops the bind, since the branch below keys on the comment author's id.
        if(updateItem == null || updateItem.user == null) {
            return;
        }
        //display comment time
        bindTimeDisplay(mContext, updateItem.createTime * 1000L);

        //support dislike and report
        if(CommentAccountManager.instance().isCurrentUser(updateItem.user.userId)) {
            UIUtils.setViewVisibility(mDeleteBtn, View.VISIBLE);
            UIUtils.setViewVisibility(mDislikeBtn, View.GONE);
            UIUtils.setViewVisibility(mMoreBtn, View.GONE);
            CommentTouchDelegateHelper.getInstance(mDeleteBtn, CommentTouchDelegateHelper.getGrandParentView(mDeleteBtn)).delegate(12.5f);
            mDeleteBtn.setOnClickListener(new CommentDebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    onClickDelete();
                }
            });

        } else {

            // With the setting off, the bind ends here and the three buttons keep whatever
            // visibility the layout or an earlier bind gave them.
            if(!CommentSettingsManager.instance().getReportNewEnable()) {
                return;
            }
            // The group owner is checked after the comment author, so a user who owns both the
            // comment and the group still gets the delete button.
            if (isOriginAuthor(updateItem)) {
                UIUtils.setViewVisibility(mDeleteBtn, View.GONE);
                UIUtils.setViewVisibility(mDislikeBtn, View.GONE);
                UIUtils.setViewVisibility(mMoreBtn, View.VISIBLE);
                CommentTouchDelegateHelper.getInstance(mMoreBtn, CommentTouchDelegateHelper.getGrandParentView(mMoreBtn)).delegate(12.5f);
                mMoreBtn.setOnClickListener(new CommentDebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        onClickMore();
                    }
                });
            } else {
                UIUtils.setViewVisibility(mDeleteBtn, View.GONE);
                UIUtils.setViewVisibility(mDislikeBtn, View.VISIBLE);
                UIUtils.setViewVisibility(mMoreBtn, View.GONE);
                CommentTouchDelegateHelper.getInstance(mDislikeBtn, CommentTouchDelegateHelper.getGrandParentView(mDislikeBtn)).delegate(12.5f);
                mDislikeBtn.setOnClickListener(new CommentDebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        onClickDislike();
                    }
                });
            }
        }
    }

    @Override
    public Block newInstance() {
        return new CommentDetailBottomBlock();
    }

    protected void bindTimeDisplay(Context context, long time) {
        // An empty formatted string hides the time view instead of showing blank text.
        String timeString = CommentDateTimeFormat.getInstance(context).format(time);
        if(!StringUtils.isEmpty(timeString)) {
            mCommentTime.setVisibility(View.VISIBLE);
            mCommentTime.setText(timeString);
        } else {
            mCommentTime.setVisibility(View.GONE);
        }
    }

    // on delete comment
    protected void onClickDelete() {
        UpdateItem updateItem = get(UpdateItem.class);
        // Without a group there is no group id for the request, so nothing is sent.
        if(updateItem == null || updateItem.group == null) {
            return;
        }
        CommentDeleteAction action = new CommentDeleteAction(CommentDeleteAction.COMMENT_ACTION_DELETE_OWN);
        action.setGroupId(updateItem.group.groupId);
        action.setCommentId(updateItem.id);
        ICommentBlockClickDepend depend = get(ICommentBlockClickDepend.class);
        if(depend != null) {
            depend.deleteComment(this, action);
        }
    }

    //on dislike comment
    protected void onClickDislike() {
        // The dislike service is looked up per tap; when none is registered the tap does nothing.
        // The button view is passed along with the block.
        ICommentDislikeService dislikeService = ServiceManager.getService(ICommentDislikeService.class);
        if(dislikeService != null) {
            dislikeService.dislikeComment(this, mDislikeBtn);
        }
    }

    protected void onClickMore() {
        // The click event is logged before any checks, so it is recorded even when the menu cannot
        // be shown.
        CommentEventHelper.onCommentClickMore(getBlockData());
        final UpdateItem updateItem = get(UpdateItem.class);
        final ICommentBlockClickDepend depend = get(ICommentBlockClickDepend.class);

        List<ActionItem> data = new ArrayList<>();
        // The item listeners below dereference all four values when tapped. If any of them is null
        // the list stays empty and no dialog appears.
        if (updateItem != null && updateItem.group != null && updateItem.user != null && depend != null){
            data.add(new ActionItem(mContext.getString(R.string.comment_delete), new CommentDebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Delete and delete-and-block differ only in the shouldBlock flag given to
                    // getDeleteAction.
                    depend.deleteComment(CommentDetailBottomBlock.this, getDeleteAction(CommentDeleteAction.COMMENT_ACTION_DELETE_BY_AUTHOR, false));
                }
            }));

            data.add(new ActionItem(mContext.getString(R.string.comment_item_report),
                    new CommentDebouncingOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            CommentReportAction action = null;
                            // When the current user wrote the comment, no report action is built
                            // and reportComment receives null.
                            if(CommentAccountManager.instance().getCurrentUserId() != updateItem.user.userId) {
                                action = new CommentReportAction(true);
                                action.setGroupId(updateItem.group.groupId);
                                action.setCommentId(updateItem.id);
                                action.mUserId = updateItem.user.userId;
                            }
                            depend.reportComment(CommentDetailBottomBlock.this, action);
                        }
                    }));
            data.add(new ActionItem(mContext.getString(R.string.comment_delete_and_block), new CommentDebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    depend.deleteComment(CommentDetailBottomBlock.this, getDeleteAction(CommentDeleteAction.COMMENT_ACTION_DELETE_BY_AUTHOR, true));
                }
            }));

            // The dialog needs an Activity taken from the FragmentActivityRef; without one the
            // menu is built but never shown.
            FragmentActivityRef ref = get(FragmentActivityRef.class);
            Activity activity = ref != null ? ref.get() : null;
            if(activity != null) {
                CommentActionDialog dialog = new CommentActionDialog(activity, data, CommentCommonDataWrapper.wrapParams(getBlockData()));
                dialog.show();
                // GrowingIO tracking hooks for the shown dialog
                boolean tracked = false;
                if (VdsAgent.isRightClass("com/bytedance/components/comment/widget/CommentActionDialog", "show", "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) dialog);
                    tracked = true;
                }
                // Each later check runs only if no earlier hook ran, so at most one VdsAgent call
                // is made per show.
                if (!tracked && VdsAgent.isRightClass("com/bytedance/components/comment/widget/CommentActionDialog", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/bytedance/components/comment/widget/CommentActionDialog", "show", "()V", "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/bytedance/components/comment/widget/CommentActionDialog", "show", "()V", "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                }
            }
        }
    }


    /**
     * True when the current account owns the group the comment belongs to; a missing group counts
     * as not the owner.
     */
    private boolean isOriginAuthor(@NotNull UpdateItem updateItem){
        if (updateItem.group != null){
            return CommentAccountManager.instance().isCurrentUser(updateItem.group.userId);
        }
        return false;
    }


    /**
     * This is reached only from menu items built when group and user were non-null, so group is
     * dereferenced without a check, and blockUserId falls back to 0 without a user. Example:
     * shouldBlock true sets isBlock and puts the comment author's id in blockUserId.
     */
    private CommentDeleteAction getDeleteAction(int type, boolean shouldBlock){
        UpdateItem updateItem = get(UpdateItem.class);
        if (updateItem == null){
            return null;
        }
        CommentDeleteAction action = new CommentDeleteAction(type);
        action.setGroupId(updateItem.group.groupId);
        action.setCommentId(updateItem.id);
        action.isBlock = shouldBlock;
        action.blockUserId = updateItem.user != null ? updateItem.user.userId : 0L;
        return action;
    }

}

/*
 * Bottom action bar for a comment that has been sent: shows the time, the reply count, a stick
 * marker, and delete, dislike and more buttons whose visibility depends on whether the viewer
 * wrote the comment or owns the group. Taps are passed to the ICommentBlockClickDepend stored in
 * the block data. The more button builds a list of ActionItems (stick or unstick, delete, and for
 * other users' comments report and delete-and-block) and shows them in a CommentActionDialog.
 * Every delete path goes through getDeleteAction, which packs the item's group, comment and user
 * ids into a CommentDeleteAction.
 */
package com.bytedance.components.comment.blocks.commentblocks;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.bytedance.components.block.Block;
import com.bytedance.components.comment.blocks.baseblocks.BaseNormalBottomBlock;
import com.bytedance.components.comment.buryhelper.CommentEventHelper;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.buryhelper.modelwrapper.CommentCommonDataWrapper;
import com.bytedance.components.comment.depends.ICommentBlockClickDepend;
import com.bytedance.components.comment.event.WriteCommentEvent;
import com.bytedance.components.comment.model.ActionItem;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.network.delete.CommentDeleteAction;
import com.bytedance.components.comment.network.report.CommentReportAction;
import com.bytedance.components.comment.service.account.CommentAccountManager;
import com.bytedance.components.comment.settings.CommentSettingsManager;
import com.bytedance.components.comment.util.CommentDebouncingOnClickListener;
import com.bytedance.components.comment.widget.CommentActionDialog;
import com.bytedance.ugc.comment.R;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class CommentNormalBottomBlock extends BaseNormalBottomBlock {

    @Override
    protected void initView() {
        super.initView();
        // The listener is set once when the view is created and reads the item at tap time through
        // onClickCommentBtn, so rebinding to another item needs no new listener.
        mCommentCount.setOnClickListener(new CommentDebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onClickCommentBtn();
            }
        });
    }

    @Override
    protected void bindData() {
        super.bindData();
        final CommentItem data = get(CommentItem.class);
        if (data == null) {
            return;
        }

        // The stick marker shows only when all three hold: the item can be stuck, showTags is 1,
        // and the new report setting is on; e.g. canStick with showTags 0 hides it.
        if (data.canStick && data.showTags == 1 && CommentSettingsManager.instance().getReportNewEnable()) {
            mCommentStick.setVisibility(View.VISIBLE);
        } else {
            mCommentStick.setVisibility(View.GONE);
        }
        // Multiplying by 1000L turns the seconds value into milliseconds in long arithmetic, e.g.
        // 1,600,000,000 becomes 1,600,000,000,000.
        bindTimeDisplay(mContext, data.createTime * 1000L);
        bindCommentCount(data.replyCount, false);
    }

    /**
     * 进详情页
     */
    protected void onClickCommentBtn() {
        final CommentItem data = get(CommentItem.class);
        if (data == null) {
            return;
        }
        ICommentBlockClickDepend clickDepend = get(ICommentBlockClickDepend.class);
        if (clickDepend != null) {
            // With at least one reply the detail page opens; with replyCount 0 the reply composer
            // opens instead.
            if (data.replyCount > 0) {
                clickDepend.viewCommentDetail(this, data);
            } else {
                clickDepend.writeComment(this, new WriteCommentEvent(data.groupId, data));
            }
        }

    }

    @Override
    protected void onClickDelete() {
        final CommentItem data = get(CommentItem.class);
        if (data == null) {
            return;
        }
        ICommentBlockClickDepend clickDepend = get(ICommentBlockClickDepend.class);
        if (clickDepend == null) {
            return;
        }
        // The delete button passes isAction true and isBlock false, so it always requests an
        // own-comment delete without blocking.
        clickDepend.deleteComment(this, getDeleteAction(true, false));
    }

    @Override
    protected void onClickMore() {
        //埋点通知
        CommentEventHelper.onCommentClickMore(getBlockData());
        // Items are built only when both the item and the depend exist; otherwise the list stays
        // empty and no dialog is shown.
        final CommentItem data = get(CommentItem.class);
        final ICommentBlockClickDepend clickDepend = get(ICommentBlockClickDepend.class);
        List<ActionItem> list = new ArrayList<>();
        if (data != null && clickDepend != null) {
            ActionItem stickItem;
            // When canStick is true the item is labelled as cancel-stick and passes false to
            // stickComment; otherwise it is labelled as stick and passes true. Only the cancel
            // path records a tracking event.
            if (data.canStick) {
                stickItem = new ActionItem(mContext.getString(R.string.comment_item_stick_cancel), new CommentDebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        clickDepend.stickComment(CommentNormalBottomBlock.this, false);
                        //埋点通知
                        CommentEventHelper.onCommentUnStick(getBlockData());
                    }
                });
            } else {
                stickItem = new ActionItem(mContext.getString(R.string.comment_item_stick), new CommentDebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        clickDepend.stickComment(CommentNormalBottomBlock.this, true);
                    }
                });
            }
            list.add(stickItem);
            ActionItem deleteItem = new ActionItem(mContext.getString(R.string.comment_delete), new CommentDebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Own versus by-author delete is decided at tap time from the current user,
                    // e.g. a group owner deleting another user's comment gets
                    // COMMENT_ACTION_DELETE_BY_AUTHOR.
                    clickDepend.deleteComment(CommentNormalBottomBlock.this, getDeleteAction(CommentAccountManager.instance().isCurrentUser(data.userId), false));
                }
            });
            list.add(deleteItem);
            //不能举报自己
            if (!CommentAccountManager.instance().isCurrentUser(data.userId)) {
                ActionItem reportItem = new ActionItem(mContext.getString(R.string.comment_item_report), new CommentDebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        CommentReportAction reportListener = null;
                        // reportListener stays null unless the comment is sent and from another
                        // user, and the depend receives it as it is.
                        if (data.commentState.sendState == 0 && CommentAccountManager.instance().getCurrentUserId() != data.userId) {
                            reportListener = new CommentReportAction(true);
                            reportListener.setGroupId(data.groupId);
                            reportListener.setCommentId(data.id);
                            reportListener.mUserId = data.userId;
                        }
                        clickDepend.reportComment(CommentNormalBottomBlock.this, reportListener);
                    }
                });
                list.add(reportItem);
                //屏蔽并删除
                ActionItem blockItem = new ActionItem(mContext.getString(R.string.comment_delete_and_block), new CommentDebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // isAction false with isBlock true requests a by-author delete that also
                        // blocks data.userId.
                        clickDepend.deleteComment(CommentNormalBottomBlock.this, getDeleteAction(false, true));
                    }
                });
                list.add(blockItem);
            }

            // The dialog needs a live Activity; if the FragmentActivityRef is missing or yields
            // null, the list is built but nothing is shown.
            Activity activity = null;
            FragmentActivityRef activityRef = get(FragmentActivityRef.class);
            if (activityRef != null) {
                activity = activityRef.get();
            }
            if (activity != null) {
                CommentActionDialog dialog = new CommentActionDialog(activity, list, CommentCommonDataWrapper.wrapParams(getBlockData()));
                dialog.show();
                // GrowingIO tracking hooks for the shown dialog
                boolean tracked = false;
                // Each later check runs only while tracked is false, so at most one of the
                // GrowingIO hooks fires after dialog.show().
                if (VdsAgent.isRightClass("com/bytedance/components/comment/widget/CommentActionDialog", "show", "()V",
                        "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/bytedance/components/comment/widget/CommentActionDialog",
                        "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/bytedance/components/comment/widget/CommentActionDialog",
                        "show", "()V", "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/bytedance/components/comment/widget/CommentActionDialog",
                        "show", "()V", "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                }
            }
        }
    }

    @Override
    protected boolean shouldShowDeleteButton() {
        final CommentItem data = get(CommentItem.class);
        FragmentActivityRef activityRef = get(FragmentActivityRef.class);
        if (data == null || activityRef == null) {
            return false;
        }
        boolean showDelete;
        // With the new report setting off, the comment's author sees delete. With it on, the
        // author sees delete only when not also the group owner; a missing group counts as owner
        // id 0.
        if (!CommentSettingsManager.instance().getReportNewEnable() && CommentAccountManager.instance().isCurrentUser(data.userId)) {
            showDelete = true;
        } else {
            long groupUserId = data.group != null ? data.group.userId : 0;
            showDelete = CommentAccountManager.instance().isCurrentUser(data.userId) && !CommentAccountManager.instance().isCurrentUser(groupUserId);
        }
        return showDelete;
    }

    @Override
    protected boolean shouldShowDislikeButton() {
        // Dislike is shown only with the new report setting on, and only to a viewer who is
        // neither the comment's author nor the group owner.
        if (!CommentSettingsManager.instance().getReportNewEnable()) {
            return false;
        }

        final CommentItem data = get(CommentItem.class);

        if (data == null) {
            return false;
        }

        long groupUserId = data.group != null ? data.group.userId : 0;
        return !CommentAccountManager.instance().isCurrentUser(data.userId) && !CommentAccountManager.instance().isCurrentUser(groupUserId);
    }

    @Override
    protected boolean shouldShowMoreButton() {
        // More is shown only with the setting on and only to the group owner. Together with the
        // two checks above, the setting splits viewers into author (delete), owner (more) and
        // anyone else (dislike).
        if (!CommentSettingsManager.instance().getReportNewEnable()) {
            return false;
        }

        final CommentItem data = get(CommentItem.class);
        if (data == null) {
            return false;
        }

        long groupUserId = data.group != null ? data.group.userId : 0;
        return CommentAccountManager.instance().isCurrentUser(groupUserId);
    }

    /**
     * Returns null when no item is bound. isAction chooses an own-comment or a by-author delete,
     * and blockUserId is filled for every action, even when isBlock is false.
     */
    protected CommentDeleteAction getDeleteAction(boolean isAction, boolean isBlock) {
        CommentDeleteAction deleteAction = null;
        final CommentItem data = get(CommentItem.class);
        if (data == null) {
            return deleteAction;
        }
        // 1 = own comment, 2 = someone else's comment
        deleteAction = new CommentDeleteAction(isAction ? CommentDeleteAction.COMMENT_ACTION_DELETE_OWN : CommentDeleteAction.COMMENT_ACTION_DELETE_BY_AUTHOR);
        deleteAction.setGroupId(data.groupId);
        deleteAction.setCommentId(data.id);
        deleteAction.isBlock = isBlock;
        deleteAction.blockUserId = data.userId;
        return deleteAction;
    }

    @Override
    public Block newInstance() {
        return new CommentNormalBottomBlock();
    }
}

/*
 * Bottom bar for a sent reply: shows its time and decides from the current user which of the
 * delete, dislike and "more" buttons appear. Deleting one's own reply goes straight to the click
 * handler. The "more" menu, offered to the article author or the update's author on others'
 * replies, lists delete, report and delete-and-block actions, and each of them builds its request
 * from the bound ReplyItem.
 */
package com.bytedance.components.comment.blocks.replyblocks;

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
import com.bytedance.components.comment.model.ActionItem;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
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

import org.jetbrains.annotations.NotNull;

public class ReplyNormalBottomBlock extends BaseNormalBottomBlock {

    @Override
    protected void bindData() {
        super.bindData();
        final ReplyItem replyItem = get(ReplyItem.class);
        if (null == replyItem) {
            return;
        }
        // createTime is scaled by 1000L, so 1700 becomes 1700000, and the long literal keeps the
        // product in long arithmetic.
        bindTimeDisplay(mContext, replyItem.createTime * 1000L);
        bindCommentCount(0, false);
    }

    @Override
    public Block newInstance() {
        return new ReplyNormalBottomBlock();
    }

    @Override
    protected void onClickDelete() {
        ReplyItem replyItem = this.get(ReplyItem.class);
        final UpdateItem updateItem = this.get(UpdateItem.class);
        FragmentActivityRef activityRef = this.get(FragmentActivityRef.class);
        final ICommentBlockClickDepend blockClickDepend = this.get(ICommentBlockClickDepend.class);

        // All four values must be present even though only the handler is used directly; the
        // request always uses the own-delete type without blocking.
        if (null == activityRef || null == replyItem || null == updateItem || null == blockClickDepend) {
            return;
        }

        blockClickDepend.deleteComment(this, getDeleteAction(CommentDeleteAction.COMMENT_ACTION_DELETE_OWN, false));
    }

    @Override
    protected boolean shouldShowDeleteButton() {
        ReplyItem replyItem = this.get(ReplyItem.class);
        FragmentActivityRef activityRef = this.get(FragmentActivityRef.class);

        // Shown only for the current user's own reply; a missing activity reference, reply or
        // reply author hides it.
        return !(null == activityRef || null == replyItem || null == replyItem.user) && CommentAccountManager.instance().isCurrentUser(replyItem.user.userId);
    }

    @Override
    protected boolean shouldShowDislikeButton() {
        if (!CommentSettingsManager.instance().getReportNewEnable()) {
            return false;
        }

        ReplyItem replyItem = this.get(ReplyItem.class);
        UpdateItem updateItem = this.get(UpdateItem.class);

        if (null == replyItem || null == replyItem.user || null == updateItem) {
            return false;
        }

        // An update without a user yields 0 as its author id.
        long updateAuthorId = updateItem.user != null ? updateItem.user.userId : 0;
        // Requires the new-report setting and shows only when the viewer wrote neither the reply,
        // the article nor the update. Among others' replies this is the complement of the more
        // button's condition, so at most one of the two appears.
        return !CommentAccountManager.instance().isCurrentUser(replyItem.user.userId) && !isOriginAuthor(updateItem) && !(CommentAccountManager.instance().isCurrentUser(updateAuthorId));
    }

    @Override
    protected boolean shouldShowMoreButton() {
        if (!CommentSettingsManager.instance().getReportNewEnable()) {
            return false;
        }

        ReplyItem replyItem = this.get(ReplyItem.class);
        UpdateItem updateItem = this.get(UpdateItem.class);

        if (null == replyItem || null == replyItem.user || null == updateItem) {
            return false;
        }

        long updateAuthorId = updateItem.user != null ? updateItem.user.userId : 0;
        // Shows for others' replies when the viewer wrote the article or the update.
        return !CommentAccountManager.instance().isCurrentUser(replyItem.user.userId) && (isOriginAuthor(updateItem) || CommentAccountManager.instance().isCurrentUser(updateAuthorId));
    }

    @Override
    protected void onClickMore() {
        // The click is logged before any checks, so it is recorded even when no menu follows.
        CommentEventHelper.onCommentClickMore(getBlockData());
        final UpdateItem updateItem = this.get(UpdateItem.class);
        final ReplyItem replyItem = this.get(ReplyItem.class);
        final ICommentBlockClickDepend blockClickDepend = this.get(ICommentBlockClickDepend.class);
        final List<ActionItem> actionItemList = new ArrayList<>();

        if (null == updateItem || null == replyItem || null == replyItem.user) {
            return;
        }

        long updateAuthorId = updateItem.user != null ? updateItem.user.userId : 0;
        // 自己以及自己回复的不举报
        if (isOriginAuthor(updateItem)) {
            // 原帖作者操作他人的回复
            setActionItemList(actionItemList, CommentDeleteAction.COMMENT_ACTION_DELETE_BY_AUTHOR, replyItem, blockClickDepend);
        } else if (CommentAccountManager.instance().isCurrentUser(updateAuthorId)) {
            // 盖楼作者操作他人的回复
            setActionItemList(actionItemList, CommentDeleteAction.COMMENT_ACTION_DELETE_BY_LANDLORD, replyItem, blockClickDepend);
        }

        FragmentActivityRef fragmentActivityRef = get(FragmentActivityRef.class);
        // The dialog is only shown when the activity reference still yields an activity.
        Activity activity = fragmentActivityRef != null ? fragmentActivityRef.get() : null;
        if (activity != null) {
            CommentActionDialog dialog = new CommentActionDialog(activity, actionItemList, CommentCommonDataWrapper.wrapParams(getBlockData()));
            dialog.show();
            // The shown dialog is reported to VdsAgent through the first type that isRightClass
            // accepts; the tracked flag stops the checks after that match.
            boolean tracked = false;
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

    /**
     * Adds three actions in order (delete, report, delete-and-block), all sharing the delete type
     * chosen by the caller.
     */
    private void setActionItemList(List<ActionItem> actionItemList, final int type, final ReplyItem replyItem, final ICommentBlockClickDepend blockClickDepend) {
        // 删除
        actionItemList.add(new ActionItem(mContext.getString(R.string.comment_delete), new CommentDebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The delete action is built when tapped, from the ReplyItem in the block data at
                // that moment.
                blockClickDepend.deleteComment(ReplyNormalBottomBlock.this, getDeleteAction(type, false));
            }
        }));
        // 举报
        actionItemList.add(new ActionItem(mContext.getString(R.string.comment_item_report), new CommentDebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                CommentReportAction reportAction = null;
                // Same rule as the long press on the row: only a sent reply from another user gets
                // a report action, else reportComment receives null.
                if (replyItem.commentState.sendState == 0
                        && CommentAccountManager.instance().getCurrentUserId() != replyItem.user.userId) {
                    // 正常状态下，非评论作者点击举报
                    reportAction = new CommentReportAction(false);
                    reportAction.setGroupId(replyItem.groupId);
                    reportAction.setCommentId(replyItem.updateId);
                    reportAction.setReplyId(replyItem.id);
                    reportAction.mUserId = replyItem.user.userId;
                }
                blockClickDepend.reportComment(ReplyNormalBottomBlock.this, reportAction);
            }
        }));

        // 删除并拉黑
        actionItemList.add(new ActionItem(mContext.getString(R.string.comment_delete_and_block), new CommentDebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Same delete request as above but with isBlock set, so blockUserId names the
                // reply's author.
                blockClickDepend.deleteComment(ReplyNormalBottomBlock.this, getDeleteAction(type, true));
            }
        }));
    }

    // 当前用户是否是文章作者
    private boolean isOriginAuthor(@NotNull UpdateItem updateItem) {
        // A missing group means the viewer is not treated as the article author.
        return updateItem.group != null && CommentAccountManager.instance().isCurrentUser(updateItem.group.userId);
    }

    /**
     * Returns null when no reply is bound. The reply's updateId is sent as the comment id and its
     * own id as the reply id, and blockUserId falls back to 0 without an author.
     */
    private CommentDeleteAction getDeleteAction(int type, boolean isBlock) {
        ReplyItem replyItem = this.get(ReplyItem.class);
        if (null == replyItem) {
            return null;
        }
        CommentDeleteAction action = new CommentDeleteAction(type);
        action.setGroupId(replyItem.groupId);
        action.setCommentId(replyItem.updateId);
        action.setReplyId(replyItem.id);
        action.isBlock = isBlock;
        action.blockUserId = replyItem.user != null ? replyItem.user.userId : 0;
        return action;
    }
}

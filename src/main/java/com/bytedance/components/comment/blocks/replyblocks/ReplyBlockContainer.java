/*
 * Makes a whole reply row respond to taps. Tapping a sent reply opens the writer to answer it, and
 * tapping a failed one retries sending. A long press on a reply with an author opens a dialog
 * built from the reply text, with a report action for others' sent replies, and logs a long-click
 * event. The row gets a clickable background when its view is created.
 */
package com.bytedance.components.comment.blocks.replyblocks;

import android.content.Context;
import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.block.BlockContainer;
import com.bytedance.components.comment.buryhelper.CommentEventHelper;
import com.bytedance.components.comment.depends.ICommentBlockClickDepend;
import com.bytedance.components.comment.event.WriteCommentEvent;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.components.comment.network.report.CommentReportAction;
import com.bytedance.components.comment.service.account.CommentAccountManager;
import com.bytedance.components.comment.util.CommentDebouncingOnClickListener;
import com.bytedance.components.comment.widget.CommentLongClickDialogBuilder;
import com.bytedance.ugc.comment.R;

public class ReplyBlockContainer extends BlockContainer{
    public ReplyBlockContainer(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        UIUtils.setViewBackgroundWithPadding(mView, R.drawable.clickable_background);
    }

    @Override
    protected void bindData() {
        super.bindData();
        final ReplyItem replyItem = this.get(ReplyItem.class);
        final UpdateItem updateItem = this.get(UpdateItem.class);

        // Without a reply, neither listener is set up.
        if (null == replyItem) {
            return;
        }

        mView.setOnClickListener(new CommentDebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The click handler is read at click time, so it reflects whatever is in the block
                // data then; without one the tap does nothing.
                ICommentBlockClickDepend blockClickDepend = get(ICommentBlockClickDepend.class);
                if (null == blockClickDepend) {
                    return;
                }
                // sendState 0 answers the reply through a WriteCommentEvent carrying both the
                // update and the reply; 2 retries the failed send by taskId; 1, while sending,
                // ignores the tap.
                if (replyItem.commentState.sendState == 0) {
                    blockClickDepend.writeComment(ReplyBlockContainer.this, new WriteCommentEvent(updateItem, replyItem));
                } else if (replyItem.commentState.sendState == 2) {
                    blockClickDepend.retryFailedComment(ReplyBlockContainer.this, replyItem.taskId);
                }
            }
        });

        // The long-press handler reads replyItem.user.userId, so it is only attached when the
        // reply has a user.
        if (replyItem.user == null) {
            return;
        }

        mView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CommentReportAction reportAction = null;
                // A report action is built only for a sent reply written by someone other than the
                // current user; otherwise the dialog gets null.
                if (replyItem.commentState.sendState == 0
                        && CommentAccountManager.instance().getCurrentUserId() != replyItem.user.userId) {
                    reportAction = new CommentReportAction(false);
                    reportAction.setGroupId(replyItem.groupId);
                    reportAction.setCommentId(replyItem.updateId);
                    reportAction.setReplyId(replyItem.id);
                    reportAction.mUserId = replyItem.user.userId;
                }
                CommentLongClickDialogBuilder.showDialog(ReplyBlockContainer.this, mContext, replyItem.content, reportAction);
                CommentEventHelper.onCommentLongClick(getBlockData());
                // Returning true consumes the long press, so the row's click listener does not
                // run on release.
                return true;
            }
        });
    }
}

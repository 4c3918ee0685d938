/*
 * Makes the whole comment row clickable and wires its tap and long-press actions from the
 * CommentItem bound to the block. In bindData, a tap is routed through the
 * ICommentBlockClickDepend fetched at click time: a sent comment opens either the reply composer
 * or the detail page, and a failed comment is retried. A long press shows the long-click dialog
 * with the comment text and an optional report action, then records a tracking event. Listeners
 * are installed only when a CommentItem is present, so a container bound without one keeps
 * whatever listeners it already had.
 */
package com.bytedance.components.comment.blocks.commentblocks;

import android.content.Context;
import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.block.BlockContainer;
import com.bytedance.components.comment.buryhelper.CommentEventHelper;
import com.bytedance.components.comment.depends.ICommentBlockClickDepend;
import com.bytedance.components.comment.event.WriteCommentEvent;
import com.bytedance.components.comment.model.DetailPageType;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.network.report.CommentReportAction;
import com.bytedance.components.comment.service.account.CommentAccountManager;
import com.bytedance.components.comment.util.CommentDebouncingOnClickListener;
import com.bytedance.components.comment.widget.CommentLongClickDialogBuilder;
import com.bytedance.ugc.comment.R;

/** 评论item容器视图， 入口 */
public class CommentBlockContainer extends BlockContainer {
    public CommentBlockContainer(Context context) {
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
        // The item is captured once per bind, but the click depend and page type are looked up
        // inside doClick, so the values current at tap time are used.
        final CommentItem commentItem = get(CommentItem.class);
        if (commentItem != null) {
            mView.setOnClickListener(new CommentDebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    ICommentBlockClickDepend clickDepend = get(ICommentBlockClickDepend.class);
                    if (clickDepend != null) {
                        // sendState: 0 = sent, 2 = failed
                        if (commentItem.commentState.sendState == 0) {
                            DetailPageType pageType = get(DetailPageType.class);
                            // Example: a sent comment with replyCount 0 on a VIDEO or LEARNING
                            // page opens the composer; the same comment with replyCount 3, or on
                            // any other page type, opens the detail page.
                            boolean openWriteComment = commentItem.replyCount == 0 && (pageType == DetailPageType.VIDEO || pageType == DetailPageType.LEARNING);
                            if (openWriteComment) {
                                clickDepend.writeComment(CommentBlockContainer.this, new WriteCommentEvent(commentItem.groupId, commentItem));
                            } else {
                                clickDepend.viewCommentDetail(CommentBlockContainer.this, commentItem);
                            }
                        } else if (commentItem.commentState.sendState == 2) {
                            clickDepend.retryFailedComment(CommentBlockContainer.this, commentItem.taskId);
                        }
                    }
                }
            });

            mView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    CommentReportAction reportListener = null;
                    // Reporting is offered only for a sent comment written by someone else;
                    // otherwise reportListener stays null and the dialog is shown without it.
                    if (commentItem.commentState.sendState == 0 && CommentAccountManager.instance().getCurrentUserId() != commentItem.userId) {
                        reportListener = new CommentReportAction(true);
                        reportListener.setGroupId(commentItem.groupId);
                        reportListener.setCommentId(commentItem.id);
                        reportListener.mUserId = commentItem.userId;
                    }
                    CommentLongClickDialogBuilder.showDialog(CommentBlockContainer.this, mContext, commentItem.content, reportListener);
                    //埋点通知
                    CommentEventHelper.onCommentLongClick(getBlockData());
                    // Returning true consumes the long press, so the tap listener does not also
                    // fire.
                    return true;
                }
            });
        }
    }
}

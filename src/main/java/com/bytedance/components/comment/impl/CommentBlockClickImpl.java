/*
 * Carries out the click actions of comment blocks: digg, forward, delete, delete or retry a failed
 * post, report, write a reply, block a user, stick or unstick, preview images, open a profile and
 * open comment detail. Each method reads what it needs from the Block: its context, its block
 * data, or objects stored in it by class, such as FragmentActivityRef, EventPosition and click
 * callbacks. It then hands off to CommentActionDealer, a service found through ServiceManager, a
 * callback or the message bus, and most actions log an event through CommentEventHelper with the
 * block data. A missing service or callback is skipped without error.
 */
package com.bytedance.components.comment.impl;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.bytedance.components.block.Block;
import com.bytedance.components.comment.buryhelper.CommentBuryBundle;
import com.bytedance.components.comment.buryhelper.CommentEventHelper;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.buryhelper.modelwrapper.CommentCommonDataWrapper;
import com.bytedance.components.comment.commentlist.itemclick.ICommentItemClickCallback;
import com.bytedance.components.comment.commentlist.itemclick.ICommentStickClickCallback;
import com.bytedance.components.comment.commentlist.itemclick.IReplyItemClickCallback;
import com.bytedance.components.comment.depends.ICommentBlockClickDepend;
import com.bytedance.components.comment.event.CommentTaskEvent;
import com.bytedance.components.comment.event.WriteCommentEvent;
import com.bytedance.components.comment.model.basemodel.CommentCell;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.model.basemodel.GroupInfo;
import com.bytedance.components.comment.network.CommentActionDealer;
import com.bytedance.components.comment.network.delete.BaseCommentDeleteCallback;
import com.bytedance.components.comment.network.delete.CommentDeleteAction;
import com.bytedance.components.comment.network.digg.CommentDiggAction;
import com.bytedance.components.comment.network.report.CommentReportAction;
import com.bytedance.components.comment.network.uploadimage.TTSendCommentImageManager;
import com.bytedance.components.comment.service.IBlockUserService;
import com.bytedance.components.comment.service.IForwardCommentService;
import com.bytedance.components.comment.service.IPreviewImageEnterListener;
import com.bytedance.components.comment.service.IPreviewImageService;
import com.bytedance.components.comment.service.IReportCommentService;
import com.bytedance.components.comment.service.IUserProfileService;
import com.bytedance.components.comment.util.AlertDialogHelper;
import com.bytedance.components.comment.util.CommentWeakReferenceWrapper;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ugc.comment.R;
import com.ss.android.image.Image;
import com.ss.android.messagebus.BusProvider;

import java.util.List;

/**
 * The class has no fields, so one instance can serve any number of blocks; CommentSDKDependImpl
 * registers separate instances for the comment list and the comment detail.
 */
public class CommentBlockClickImpl implements ICommentBlockClickDepend {
    @Override
    public void diggComment(Block block, CommentDiggAction diggAction, String enterFrom) {
        CommentActionDealer.toDiggComment(block.getContext(), diggAction);
        // The event flag is true only when the action string is exactly "digg"; any other action,
        // including a null one, gives false, and putting the literal first keeps a null action
        // from throwing.
        CommentEventHelper.onCommentDigg(block.getBlockData(), enterFrom, "digg".equals(diggAction.getAction()));
    }

    @Override
    public void repostComment(Block block, long mGroupId, boolean needForwardComment, String mForwardId, GroupInfo groupInfo, long forwardCommentId, String quoteText, String quoteUserId, String quoteUserName) {
        // With no IForwardCommentService registered, nothing is forwarded, but the forward click
        // below is still logged.
        IForwardCommentService commentService = ServiceManager.getService(IForwardCommentService.class);
        if(commentService != null) {
            commentService.forwardComment(mGroupId, needForwardComment, mForwardId, groupInfo, forwardCommentId, quoteText, quoteUserId, quoteUserName);
        }
        CommentEventHelper.onCommentForwardClick(block.getBlockData());
    }

    @Override
    public void deleteComment(final Block block, final CommentDeleteAction deleteAction) {
        // The Activity comes from a FragmentActivityRef stored in the block; if the ref is absent
        // or holds nothing, null is passed on to toDeleteComment instead of returning early as the
        // other methods do.
        FragmentActivityRef fragmentActivityRef = block.get(FragmentActivityRef.class);
        Activity activity = fragmentActivityRef != null ? fragmentActivityRef.get() : null;
        // Each of the three hooks calls super first and then logs with the same three values:
        // whether the action deletes the user's own comment, whether it also blocks, and which
        // user would be blocked.
        CommentActionDealer.toDeleteComment(activity, deleteAction, new BaseCommentDeleteCallback() {
            @Override
            public void onClickDelete() {
                super.onClickDelete();
                CommentEventHelper.onCommentDeleteClick(block.getBlockData(), deleteAction.mActionType == CommentDeleteAction.COMMENT_ACTION_DELETE_OWN, deleteAction.isBlock, deleteAction.blockUserId);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                CommentEventHelper.onCommentDeleteCancel(block.getBlockData(), deleteAction.mActionType == CommentDeleteAction.COMMENT_ACTION_DELETE_OWN, deleteAction.isBlock, deleteAction.blockUserId);
            }

            @Override
            public void onConfirm() {
                super.onConfirm();
                CommentEventHelper.onCommentDeleteConfirm(block.getBlockData(), deleteAction.mActionType == CommentDeleteAction.COMMENT_ACTION_DELETE_OWN, deleteAction.isBlock, deleteAction.blockUserId);
                // Blocking happens only on confirm and only when the action has isBlock set; it
                // goes through blockUser, so a missing block service makes it a no-op.
                if (deleteAction.isBlock) {
                    blockUser(block, deleteAction.blockUserId);
                }
            }
        });
    }

    @Override
    public void deleteFailedComment(final Block block, final long taskId) {
        FragmentActivityRef fragmentActivityRef = block.get(FragmentActivityRef.class);
        Activity activity = fragmentActivityRef != null ? fragmentActivityRef.get() : null;
        // With no Activity there is nowhere to show the dialog, so the method returns before
        // logging the click.
        if (activity == null) {
            return;
        }
        CommentEventHelper.onCommentFailedDeleteClick(block.getBlockData());
        AlertDialogHelper.showAttentionDialog(activity, CommentWeakReferenceWrapper.wrap(new AlertDialogHelper.CallBackListener() {
            @Override
            public void confirm() {
                // Confirming does not delete anything directly: it posts a delete event for this
                // task id on the bus, and the subscribers to CommentTaskEvent do the work.
                BusProvider.post(new CommentTaskEvent(taskId, CommentTaskEvent.COMMENT_TASK_DELETE));
                CommentEventHelper.onCommentFailedDeleteConfirm(block.getBlockData());
            }

            @Override
            public void cancel() {
                CommentEventHelper.onCommentFailedDeleteCancel(block.getBlockData());
            }

            @Override
            public void mobEvent() {

            }
        }), R.string.comment_delete_message, R.string.comment_confirm, R.string.comment_cancel);
    }

    @Override
    public void retryFailedComment(Block block, long taskId) {
        FragmentActivityRef fragmentActivityRef = block.get(FragmentActivityRef.class);
        Activity activity = fragmentActivityRef != null ? fragmentActivityRef.get() : null;
        if (activity == null) {
            return;
        }
        // The retry is looked up by task id through TTSendCommentImageManager, and the retry click
        // is logged after it has been requested.
        TTSendCommentImageManager.getInstance(activity).retry(taskId);
        CommentEventHelper.onCommentFailedRetry(block.getBlockData());
    }

    @Override
    public void reportComment(Block block, CommentReportAction reportAction) {
        FragmentActivityRef fragmentActivityRef = block.get(FragmentActivityRef.class);
        Activity activity = fragmentActivityRef != null ? fragmentActivityRef.get() : null;
        // Here too a missing Activity ends the method before the report click is logged.
        if (activity == null) {
            return;
        }
        IReportCommentService reportCommentService = ServiceManager.getService(IReportCommentService.class);
        if (reportCommentService != null) {
            // The report source follows where the block is shown: detail gives 1, the comment list
            // 2 and the reply list 3. Any other position, such as V2_COMMENT_LIST, or no position
            // at all, leaves mReportSource as the caller set it.
            CommentEventHelper.EventPosition position = block.get(CommentEventHelper.EventPosition.class);
            if (position == CommentEventHelper.EventPosition.COMMENT_DETAIL) {
                reportAction.mReportSource = 1;
            } else if (position == CommentEventHelper.EventPosition.REPLY_LIST) {
                reportAction.mReportSource = 3;
            } else if (position == CommentEventHelper.EventPosition.COMMENT_LIST) {
                reportAction.mReportSource = 2;
            }

            // The common bury parameters come from the FragmentActivityRef, fetched again from the
            // block.
            reportCommentService.reportComment(activity, reportAction, CommentCommonDataWrapper.wrapCommonParams(CommentBuryBundle.get(block.get(FragmentActivityRef.class))));
        }
        // The report click is logged whenever an Activity exists, even if no report service is
        // registered.
        CommentEventHelper.onCommentReportClick(block.getBlockData());
    }

    @Override
    public void writeComment(Block block, WriteCommentEvent writeCommentEvent) {
        // A new comment or a reply to a comment goes to the comment item callback. A reply to an
        // update comment or to a reply goes to the reply item callback. Other types reach neither,
        // and nothing is logged in any case.
        if (writeCommentEvent.mType == WriteCommentEvent.TYPE_WRITE_COMMENT || writeCommentEvent.mType == WriteCommentEvent.TYPE_REPLY_TO_COMMENT) {  //回复评论
            ICommentItemClickCallback callback = block.get(ICommentItemClickCallback.class);
            if (callback != null) {
                callback.onWriteComment(writeCommentEvent);
            }
        }
        if (writeCommentEvent.mType == WriteCommentEvent.TYPE_REPLY_TO_UPDATE_COMMENT || writeCommentEvent.mType == WriteCommentEvent.TYPE_REPLY_TO_REPLY) {  //回复
            IReplyItemClickCallback callback = block.get(IReplyItemClickCallback.class);
            if (callback != null) {
                callback.onWriteComment(writeCommentEvent);
            }
        }
    }

    @Override
    public void blockUser(Block block, long userId) {
        // This is reached both from the delete confirm path and directly; without an
        // IBlockUserService it does nothing.
        IBlockUserService blockUserService = ServiceManager.getService(IBlockUserService.class);
        if (blockUserService != null) {
            blockUserService.blockUser(block.getContext(), userId, "native_profile");
        }
    }

    @Override
    public void stickComment(Block block, boolean stick) {
        // Both the callback and the CommentCell must be stored in the block; if either is missing,
        // neither stick nor unstick happens.
        ICommentStickClickCallback callback = block.get(ICommentStickClickCallback.class);
        CommentCell cell = block.get(CommentCell.class);
        if (callback != null && cell != null) {
            if (stick) {
                callback.onCommentStick(cell);
            } else {
                callback.onCommentUnStick(cell);
            }
        }
    }

    @Override
    public void viewImage(Block block, ImageView imageView, List<Image> mThumbnailList, List<Image> mLargeImageList) {
        IPreviewImageService previewImageService = ServiceManager.getService(IPreviewImageService.class);
        IPreviewImageEnterListener imageEnterListener = block.get(IPreviewImageEnterListener.class);
        // The enter listener is told only when a preview service exists, just before the preview
        // opens, and the last preview argument is always 0 here.
        if (previewImageService != null) {
            if (imageEnterListener != null) {
                imageEnterListener.toEnterImageActivity();
            }
            previewImageService.previewImage(imageView, mThumbnailList, mLargeImageList, 0);
        }
        // The image click is logged even when no preview service exists and nothing opened.
        CommentEventHelper.onCommentImageClick(block.getBlockData());
    }

    @Override
    public void viewUserInfo(Block block, long userId) {
        CommentEventHelper.EventPosition position = block.get(CommentEventHelper.EventPosition.class);
        // A reply-list or V2 comment-list position marks the profile visit as a "reply"; every
        // other position, including none, marks it as a "comment".
        boolean isReply = position == CommentEventHelper.EventPosition.REPLY_LIST || position == CommentEventHelper.EventPosition.V2_COMMENT_LIST;
        Bundle bundle = CommentCommonDataWrapper.wrapParams(block.getBlockData());
        bundle.putString("comment_type", isReply ? "reply" : "comment");

        IUserProfileService userProfileService = ServiceManager.getService(IUserProfileService.class);
        if (userProfileService != null) {
            userProfileService.viewUserProfile(block.getContext(), userId, bundle);
        }
    }

    @Override
    public void viewCommentDetail(Block block, CommentItem item) {
        // Without an ICommentItemClickCallback in the block the click does nothing; this method
        // logs no event either way.
        ICommentItemClickCallback callback = block.get(ICommentItemClickCallback.class);
        if (callback != null) {
            callback.onViewCommentDetail(item, false);
        }
    }
}

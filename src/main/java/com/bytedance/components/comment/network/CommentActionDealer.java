/*
 * Entry points for comment and reply actions: publish, digg (like or undo) and delete. Each public
 * method checks its input, then starts a dedicated worker thread that sends the request and
 * reports through the given callback. Digging updates local state before the request: it posts a
 * bus event tied to the calling Activity and updates the shared count service. Only after a zero
 * error code does it broadcast count changes to native and JS listeners. Deleting requires a
 * logged-in user and a network, can ask for confirmation in a dialog, and notifies the callback at
 * each step.
 */
package com.bytedance.components.comment.network;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.comment.event.CommentDiggEvent;
import com.bytedance.components.comment.event.CommentUpdateEvent;
import com.bytedance.components.comment.network.delete.CommentDeleteAction;
import com.bytedance.components.comment.network.delete.CommentDeleteCallback;
import com.bytedance.components.comment.network.delete.CommentDeleteThread;
import com.bytedance.components.comment.network.digg.CommentDiggAction;
import com.bytedance.components.comment.network.digg.CommentDiggThread;
import com.bytedance.components.comment.network.digg.ICommentDiggCallback;
import com.bytedance.components.comment.network.publish.CommentPublishAction;
import com.bytedance.components.comment.network.publish.CommentPublishThread;
import com.bytedance.components.comment.network.publish.ReplyPublishAction;
import com.bytedance.components.comment.network.publish.ReplyPublishThread;
import com.bytedance.components.comment.network.publish.callback.ICommentPublishCallback;
import com.bytedance.components.comment.network.publish.callback.IJsPublishCallback;
import com.bytedance.components.comment.network.publish.callback.IReplyPublishCallback;
import com.bytedance.components.comment.service.IActionDataCountService;
import com.bytedance.components.comment.service.account.CommentAccountManager;
import com.bytedance.components.comment.util.AlertDialogHelper;
import com.bytedance.components.comment.util.JsCommentEventHelper;
import com.bytedance.components.comment.util.ToastUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ugc.comment.R;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.messagebus.BusProvider;

import java.lang.ref.WeakReference;

/**
 * 评论相关操作封装
 **/
public final class CommentActionDealer {

    public static void toPublishComment(CommentPublishAction data, ICommentPublishCallback callback,
                                        IJsPublishCallback jsPublishCallback) {
        CommentPublishThread commentPublishThread = new CommentPublishThread(data, callback, jsPublishCallback);
        commentPublishThread.start();
    }

    public static void toPublishReply(ReplyPublishAction data, IReplyPublishCallback callback,
                                      IJsPublishCallback jsPublishCallback) {
        ReplyPublishThread replyPublishThread = new ReplyPublishThread(data, callback, jsPublishCallback);
        replyPublishThread.start();
    }

    /**
     * 点赞 评论/回复
     * 同步到异步
     */
    public static void toDiggComment(Context context, CommentDiggAction data) {
        toDiggComment(context, data, null);
    }

    /**
     * Finds the Activity behind the context, looking one wrapper level deep, and posts a
     * CommentDiggEvent that holds it weakly so the event does not keep the Activity alive; when no
     * Activity is found, no event is posted.
     */
    private static void notifyDiggLayoutClicked(Context context, final CommentDiggAction data, final boolean isDigg) {
        Activity activity;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            context = (ContextWrapper) context;
            // Only the direct base context is checked, so an Activity wrapped twice is not found.
            if (((ContextWrapper) context).getBaseContext() instanceof Activity) {
                activity = (Activity) ((ContextWrapper) context).getBaseContext();
            } else {
                activity = null;
            }
        }
        if (activity != null) {
            WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
            BusProvider.post(new CommentDiggEvent(activityWeakReference, isDigg, data.getCommentId(), data.getReplyId()));
        }
    }

    /**
     * Stops without any message when data is null or the network is down; invalid arguments show a
     * toast only while Logger.debug() is on.
     */
    public static void toDiggComment(final Context context, final CommentDiggAction data, final ICommentDiggCallback callback) {
        if (data == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        if (!data.isArgumentValid()) {
            if (Logger.debug()) {
                ToastUtils.showToast(context, "点赞评论 - 参数不合法");
            }
            return;
        }

        // Any action other than "digg", null included, is treated as undoing a digg.
        final boolean isDigg = "digg".equals(data.getAction());
        // The bus event and the count service are updated before the request is sent, so the tap
        // shows at once, whatever the server answers.
        notifyDiggLayoutClicked(context, data, isDigg);

        IActionDataCountService actionDataCountService = ServiceManager.getService(IActionDataCountService.class);
        if (actionDataCountService != null) {
            actionDataCountService.updateDiggStatus(data.getId(), isDigg);
        }

        new CommentDiggThread(context, data, new ICommentDiggCallback() {

            @Override
            public void onCommentDiggResult(CommentDiggAction action) {
                // getResponse() creates the response on demand, so it is not null here; only errno
                // exactly 0 triggers the broadcasts, while the unparsed default of -1 does not.
                if (action != null && action.getResponse().getErrorCode() == 0) {
                    // Replies are broadcast with both comment and reply IDs, and comments with the
                    // comment ID alone; the JS notification below follows the same split.
                    if (data.isReply()) {
                        CommentUpdateEvent.Companion.sendReplyDiggCountEvent(data.getCommentId(), data.getReplyId(), isDigg);
                    } else {
                        CommentUpdateEvent.Companion.sendCommentDiggCountEvent(data.getCommentId(), isDigg);
                    }

                    if (data.isReply()) {
                        JsCommentEventHelper.onDiggReply(data.getCommentId(), data.getReplyId(), isDigg);
                    } else {
                        JsCommentEventHelper.onDiggComment(data.getCommentId(), isDigg);
                    }
                }

                // The caller's callback runs whether or not the request succeeded, after any
                // broadcasts.
                if (null != callback)
                    callback.onCommentDiggResult(action);
            }
        }).start();
    }

    /**
     * 删除自己评论/回复
     */
    public static void toDeleteComment(final Context context, final CommentDeleteAction data, final CommentDeleteCallback callback) {
        if (data == null) {
            return;
        }
        // Unlike digging, delete shows a toast saying why it stopped: not logged in, or no
        // network.
        if (!checkNetworkAndPermission(context)) {
            return;
        }
        if (!data.isArgumentValid()) {
            if (Logger.debug()) {
                ToastUtils.showToast(context, "删除评论 - 参数不合法");
            }
            return;
        }

        int dialogTextId = data.mDialogTextId;
        // A nonzero mDialogTextId from the caller overrides the default message.
        if (dialogTextId == 0) {
            dialogTextId = R.string.comment_delete_message;
            // Action type 1 marks a repost, which never gets the delete-and-block text:
            // mActionType 0 with isBlock true selects comment_delete_and_block_message, while
            // mActionType 1 with isBlock true keeps comment_delete_message.
            boolean isRepost = (data.mActionType == 1);
            boolean isShowNotice = !isRepost;
            if (isShowNotice && data.isBlock) {
                dialogTextId = R.string.comment_delete_and_block_message;
            }
        }
        // onClickDelete fires before any confirmation, so it is reported even if the user later
        // cancels; callback has to be non-null here.
        callback.onClickDelete();

        //关闭二次确认
        if (!data.showConfirmDialog) {
            // With confirmation off, the request goes out at once and onConfirm and onCancel are
            // never called.
            sendDeleteCommentRequest(context, data, callback);
        } else {
            AlertDialogHelper.showAttentionDialog(context,
                    new AlertDialogHelper.CallBackListener() {
                        @Override
                        public void mobEvent() {

                        }

                        @Override
                        public void confirm() {
                            // The request thread starts before onConfirm is delivered.
                            sendDeleteCommentRequest(context, data, callback);
                            callback.onConfirm();
                        }

                        @Override
                        public void cancel() {
                            callback.onCancel();
                        }

                    },
                    R.string.comment_delete_title, dialogTextId,
                    R.string.comment_confirm, R.string.comment_cancel);
        }

    }

    private static void sendDeleteCommentRequest(Context context, CommentDeleteAction data, CommentDeleteCallback callback) {
        final CommentDeleteThread mCommentDeleteThread = new CommentDeleteThread(context, data, callback);
        mCommentDeleteThread.start();
    }

    private static boolean checkNetworkAndPermission(Context context) {
        // A user ID of 0 or below counts as not logged in; this check runs before the network
        // check, so a logged-out user who is offline sees the login toast.
        if (CommentAccountManager.instance().getCurrentUserId() <= 0) {
            UIUtils.displayToastWithIcon(context, R.drawable.comemnt_close_popup_textpage, R.string.comment_error_not_login);
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            UIUtils.displayToastWithIcon(context, R.drawable.comemnt_close_popup_textpage, R.string.comment_error_no_network);
            return false;
        }
        return true;
    }

}

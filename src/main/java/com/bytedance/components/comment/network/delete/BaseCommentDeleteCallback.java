/*
 * Default handling for a finished comment or reply deletion. On success it updates the shared
 * action count service and posts a delete event on the message bus. On failure it shows a toast.
 * The confirm, cancel and click-delete hooks are empty.
 */
package com.bytedance.components.comment.network.delete;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.components.comment.event.CommentUpdateEvent;
import com.bytedance.components.comment.service.IActionDataCountService;
import com.bytedance.components.comment.util.ToastUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ugc.comment.R;
import com.ss.android.messagebus.BusProvider;

public class BaseCommentDeleteCallback implements CommentDeleteCallback {

    @Override
    public void onSuccess(CommentDeleteResponse rsp) {
        IActionDataCountService service = ServiceManager.getService(IActionDataCountService.class);
        if (service != null) {
            // For a comment, marks the comment id deleted and, when the group id is positive,
            // calls the count update for the group with -1 and 0. For a reply with a positive
            // parent comment id, marks the reply id deleted and makes the same call for the parent
            // comment.
            if (rsp.isComment()) {
                service.updateDeleteStatus(rsp.getCommentId());
                if (rsp.getGroupId() > 0) {
                    service.updateCommentForwardCount(rsp.getGroupId(), -1, 0);
                }
            }
            if (rsp.isReply() && rsp.getCommentId() > 0) {
                service.updateDeleteStatus(rsp.getReplyId());
                service.updateCommentForwardCount(rsp.getCommentId(), -1, 0);
            }
        }

        // The event is posted even when no count service is registered.
        sendCommentStatusEvent(rsp);
    }

    @Override
    public void onFail(Context context, CommentDeleteResponse rsp) {
        // Prefers the server's err_tips text and falls back to the generic failure string when
        // that text is null or empty.
        if (!TextUtils.isEmpty(rsp.getErrorTips())) {
            ToastUtils.showToast(context, rsp.getErrorTips());
        } else {
            ToastUtils.showToast(context, R.string.comment_delete_fail);
        }
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onClickDelete() {

    }

    /**
     * All three ids go into the extras. A reply event is keyed by comment id and reply id; a
     * comment event is keyed by group id and comment id.
     */
    private void sendCommentStatusEvent(CommentDeleteResponse response) {
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", response.getGroupId());
        bundle.putLong("comment_id", response.getCommentId());
        bundle.putLong("reply_id", response.getReplyId());
        if (response.isReply()) {
            CommentUpdateEvent updateEvent = new CommentUpdateEvent(CommentUpdateEvent.ACTION_ITEM_DELETE, CommentUpdateEvent.TYPE_REPLY, response.getCommentId(), response.getReplyId());
            updateEvent.setExtras(bundle);
            BusProvider.post(updateEvent);
        } else {
            CommentUpdateEvent updateEvent = new CommentUpdateEvent(CommentUpdateEvent.ACTION_ITEM_DELETE, CommentUpdateEvent.TYPE_COMMENT, response.getGroupId(), response.getCommentId());
            updateEvent.setExtras(bundle);
            BusProvider.post(updateEvent);
        }
    }
}

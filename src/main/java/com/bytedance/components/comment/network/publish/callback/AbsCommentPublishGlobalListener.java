/*
 * Base for app-wide observers of comment and reply publishing; every callback has an empty default
 * body, so a subclass overrides only the events it needs.
 */
package com.bytedance.components.comment.network.publish.callback;

import android.support.annotation.Keep;

import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.network.publish.CommentPublishAction;
import com.bytedance.components.comment.network.publish.ReplyPublishAction;

@Keep
public abstract class AbsCommentPublishGlobalListener {
    /**
     * CommentPublishGlobalManager uses this as the map key, so two listeners returning the same
     * key replace each other there.
     */
    public abstract String getListenerKey();

    public void onReplyClick(int errorCode, ReplyPublishAction action, ReplyItem item) {

    }

    public void onPublishClick(int errorCode, CommentPublishAction action, CommentItem item) {

    }

    public void onReplySuccess(int errorCode, ReplyPublishAction action, ReplyItem item) {

    }

    public void onPublishSuccess(int errorCode, CommentPublishAction action, CommentItem item) {

    }

    public void onReplyFailed(int errorCode, ReplyPublishAction action, int errorMsg) {

    }

    public void onPublishFailed(int errorCode, CommentPublishAction action, int errorMsg) {

    }

    /**
     * Forward callbacks receive a CommentItem rather than a ReplyItem, unlike the other reply
     * callbacks.
     */
    public void onReplyForwardSuccess(int errorCode, ReplyPublishAction action, CommentItem item) {

    }

    public void onReplyForwardFailed(int errorCode, ReplyPublishAction action, int errorMsg) {

    }
}

/*
 * Chooses the publish presenter for a comment dialog. A comment type of 1 gets a
 * CommentPublishPresenter and any other type gets a ReplyPublishPresenter. Both wrap the given
 * TTCommentPublishPresenter and JS callback and receive the task id of the publish action.
 */
package com.bytedance.components.comment.dialog;

import com.bytedance.components.comment.dialog.presenter.BaseCommentPublishPresenter;
import com.bytedance.components.comment.dialog.presenter.CommentPublishPresenter;
import com.bytedance.components.comment.dialog.presenter.ReplyPublishPresenter;
import com.bytedance.components.comment.network.publish.callback.IJsPublishCallback;

class TTCommentFactory {

    public static BaseCommentPublishPresenter createPublishPresenter(TTCommentParams commentParams, TTCommentPublishPresenter presenter, IJsPublishCallback jsCallback) {
        BaseCommentPublishPresenter presenter1;
        if (commentParams.mCommentType == 1) { //评论
            presenter1 = new CommentPublishPresenter(presenter, jsCallback);
        } else {
            presenter1 = new ReplyPublishPresenter(presenter, jsCallback);
        }
        // commentParams.commentAction must be non-null, or this line throws.
        presenter1.setTaskId(commentParams.commentAction.mTaskId);
        return presenter1;
    }
}

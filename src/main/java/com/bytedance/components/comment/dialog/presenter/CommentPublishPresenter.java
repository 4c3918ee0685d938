/*
 * Publishes a top-level comment. publishComment accepts only a CommentPublishAction and passes it
 * to CommentActionDealer along with a result callback and the JS bridge callback. The result is
 * routed by isSuccess to handleCommentSuccess or handleCommentError. Both paths forward to the
 * shared TTCommentPublishPresenter when one was supplied. The error path first runs the base
 * quality monitor with category "comment".
 */
package com.bytedance.components.comment.dialog.presenter;

import android.support.annotation.NonNull;

import com.bytedance.components.comment.dialog.TTCommentPublishPresenter;
import com.bytedance.components.comment.network.CommentActionDealer;
import com.bytedance.components.comment.network.publish.BaseCommentPublishAction;
import com.bytedance.components.comment.network.publish.CommentPublishAction;
import com.bytedance.components.comment.network.publish.CommentPublishResponse;
import com.bytedance.components.comment.network.publish.callback.ICommentPublishCallback;
import com.bytedance.components.comment.network.publish.callback.IJsPublishCallback;

public class CommentPublishPresenter extends BaseCommentPublishPresenter {

    //for js bridge
    private IJsPublishCallback mJsCallback;

    public CommentPublishPresenter(TTCommentPublishPresenter publishPresenter, IJsPublishCallback jsCallback) {
        super(publishPresenter);
        mJsCallback = jsCallback;
    }

    @Override
    public boolean publishComment(BaseCommentPublishAction baseCommentPublishAction) {
        if (!(baseCommentPublishAction instanceof CommentPublishAction)) {
            return false;
        }
        // Declared final so the anonymous callback can capture it and pass the same action to the
        // result handlers.
        final CommentPublishAction commentPublishAction = (CommentPublishAction) baseCommentPublishAction;
        CommentActionDealer.toPublishComment(commentPublishAction, new ICommentPublishCallback() {

            @Override
            public void onCommentPublishResult(@NonNull CommentPublishResponse commentPublishResponse) {
                if (commentPublishResponse.isSuccess()) {
                    handleCommentSuccess(commentPublishAction, commentPublishResponse);
                } else {
                    handleCommentError(commentPublishAction, commentPublishResponse);
                }
            }
        }, mJsCallback);
        return true;
    }

    private void handleCommentSuccess(CommentPublishAction action, CommentPublishResponse response) {
        if (mPublishPresenter != null) {
            mPublishPresenter.onCommentSuccess(action, response);
        }
    }

    /**
     * The monitor runs before the null check, so failures are reported even when no presenter is
     * attached.
     */
    private void handleCommentError(CommentPublishAction action, CommentPublishResponse response) {
        onQualityMonitor(response, "comment");
        if (mPublishPresenter != null) {
            mPublishPresenter.onCommentFail(action, response);
        }
    }

}

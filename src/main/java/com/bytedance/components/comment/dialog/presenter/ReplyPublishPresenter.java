/*
 * Publishes a reply and, when the reply is marked isForward, follows it with a second request that
 * reposts the reply as a comment. publishComment accepts only a ReplyPublishAction, sends it
 * through CommentActionDealer.toPublishReply and routes the result to the reply success or error
 * handler. On success with isForward set, postCommentAfterCreateReply builds a
 * CommentPublishAction from the reply action and the reply item stored in its response, including
 * the quoted chain. That comment request is sent without a JS callback, and its outcome goes to
 * onReplyForwardSuccess or onReplyForwardFailed.
 */
package com.bytedance.components.comment.dialog.presenter;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.bytedance.components.comment.dialog.TTCommentPublishPresenter;
import com.bytedance.components.comment.network.CommentActionDealer;
import com.bytedance.components.comment.network.publish.BaseCommentPublishAction;
import com.bytedance.components.comment.network.publish.CommentPublishAction;
import com.bytedance.components.comment.network.publish.CommentPublishResponse;
import com.bytedance.components.comment.network.publish.ReplyPublishAction;
import com.bytedance.components.comment.network.publish.ReplyPublishResponse;
import com.bytedance.components.comment.network.publish.callback.ICommentPublishCallback;
import com.bytedance.components.comment.network.publish.callback.IJsPublishCallback;
import com.bytedance.components.comment.network.publish.callback.IReplyPublishCallback;
import com.bytedance.components.comment.util.richcontent.RichContentTypeUtil;

import java.util.ArrayList;
import java.util.List;

public class ReplyPublishPresenter extends BaseCommentPublishPresenter {

    //for jsBridge
    private IJsPublishCallback mJsCallback;

    public ReplyPublishPresenter(TTCommentPublishPresenter commentPublishPresenter, IJsPublishCallback jsCallback) {
        super(commentPublishPresenter);
        mJsCallback = jsCallback;
    }

    @Override
    public boolean publishComment(BaseCommentPublishAction baseCommentPublishAction) {
        // Non-reply actions, including a plain CommentPublishAction, return false and send
        // nothing.
        if (!(baseCommentPublishAction instanceof ReplyPublishAction)) {
            return false;
        }
        final ReplyPublishAction replyPublishAction = (ReplyPublishAction) baseCommentPublishAction;
        CommentActionDealer.toPublishReply(replyPublishAction, new IReplyPublishCallback() {
            @Override
            public void onReplyPublishResult(@NonNull ReplyPublishResponse response) {
                if (response.isSuccess()) {
                    handleReplySuccess(replyPublishAction, response);
                } else {
                    handleReplyError(replyPublishAction, response);
                }
            }
        }, mJsCallback);
        return true;
    }

    private void handleReplySuccess(ReplyPublishAction action, ReplyPublishResponse response) {
        // The forward request is dispatched before the presenter hears of the reply success. Its
        // own result arrives separately, later.
        if (action.isForward) {
            postCommentAfterCreateReply(action);
        }
        if (mPublishPresenter != null) {
            mPublishPresenter.onReplySuccess(action, response);
        }
    }

    private void handleReplyError(ReplyPublishAction action, ReplyPublishResponse response) {
        // Failures are monitored under category "reply", and no forward is attempted when the
        // reply itself failed.
        onQualityMonitor(response, "reply");

        if (mPublishPresenter != null) {
            mPublishPresenter.onReplyFail(action, response);
        }
    }

    /**
     * Expects getResponse on the action to hold a ReplyPublishResponse. It returns without sending
     * anything when the action is null, the response has no mReplyItem, or isForward is false.
     */
    public void postCommentAfterCreateReply(final ReplyPublishAction replyPublishAction){

        //reply发表成功后，内容也要转发给评论，直接从发表response里面取数据。
        if (replyPublishAction == null || ((ReplyPublishResponse) replyPublishAction.getResponse()).mReplyItem == null || !replyPublishAction.isForward) {
            return;
        }

        //拼接原始的content，也要拼接contentRiches和Span
        List<RichContentTypeUtil.RichItem> contentRichItemList = new ArrayList<>();
        String replyContent = ((ReplyPublishResponse) replyPublishAction.getResponse()).mReplyItem.content;
        String replyRichContent = ((ReplyPublishResponse) replyPublishAction.getResponse()).mReplyItem.contentRichSpan;

        // Only the new reply's rich span has its last image span removed; the quoted items are
        // passed in as they are.
        contentRichItemList.add(
                new RichContentTypeUtil.RichItem(replyContent, RichContentTypeUtil.tryRemoveLastImageRichSpan(replyRichContent)));

        if (replyPublishAction.mReplyToReply != null) {
            contentRichItemList.add(new RichContentTypeUtil.RichItem(replyPublishAction.mReplyToReply));

            if (replyPublishAction.mReplyToReply.replyToComment != null) {
                contentRichItemList.add(new RichContentTypeUtil.RichItem(replyPublishAction.mReplyToReply.replyToComment));
            }
        }

        if (replyPublishAction.mReplyToComment != null) {
            contentRichItemList.add(new RichContentTypeUtil.RichItem(replyPublishAction.mReplyToComment));

            if (replyPublishAction.mReplyToComment.replyToComment != null) {
                contentRichItemList.add(new RichContentTypeUtil.RichItem(replyPublishAction.mReplyToComment.replyToComment));
            }
        }

        // first holds the joined plain content and second the joined rich span. Both are cast to
        // String below and become the forwarded comment's mOriginContent and
        // mOriginContentRichSpan.
        Pair pair = RichContentTypeUtil.generateContentRichSpan(contentRichItemList);

        // The forwarded comment reuses the user's typed content, rich span, group and comment ids,
        // and image info from the reply action. It links back to the reply just created through
        // mNewReplyId.
        CommentPublishAction commentPublishAction = new CommentPublishAction();
        commentPublishAction.mContent = replyPublishAction.mContent;
        commentPublishAction.mCommentRichSpanRelated = replyPublishAction.mCommentRichSpanRelated;
        commentPublishAction.setGroupId(replyPublishAction.getGroupId());
        commentPublishAction.setCommentId(replyPublishAction.getCommentId());
        commentPublishAction.mNewReplyId = ((ReplyPublishResponse) replyPublishAction.getResponse()).mReplyItem.id;
        commentPublishAction.isForward = true;
        //传递图片
        commentPublishAction.mImageInfo = replyPublishAction.mImageInfo;

        commentPublishAction.mOriginContent = (String) pair.first;
        commentPublishAction.mOriginContentRichSpan = (String) pair.second;
        // A groupSource of 5 on the replied comment's logParam sets mGroupType to 2. Any exception
        // here is swallowed, so the forward is still sent with the default group type.
        try {
            if (replyPublishAction.mReplyToComment != null && replyPublishAction.mReplyToComment.logParam != null) {
                if (replyPublishAction.mReplyToComment.logParam.groupSource == 5) {
                    commentPublishAction.mGroupType = 2;
                }
            }
        } catch (Exception e) {

        }
        // The JS callback is null here, so the bridge receives nothing for the forward.
        CommentActionDealer.toPublishComment(commentPublishAction, new ICommentPublishCallback() {
            @Override
            public void onCommentPublishResult(@NonNull CommentPublishResponse response) {
                if (response.isSuccess()) {
                    handleReplyForwardSuccess(replyPublishAction, response);
                } else {
                    handleReplyForwardError(replyPublishAction, response);
                }
            }
        }, null);

    }

    private void handleReplyForwardSuccess(ReplyPublishAction action, CommentPublishResponse response) {
        if (mPublishPresenter != null) {
            mPublishPresenter.onReplyForwardSuccess(action, response);
        }
    }

    /**
     * A forward failure is passed to the presenter without the quality monitor that the reply path
     * runs.
     */
    private void handleReplyForwardError(ReplyPublishAction action, CommentPublishResponse response) {
        if (mPublishPresenter != null) {
            mPublishPresenter.onReplyForwardFailed(action, response);
        }
    }



}

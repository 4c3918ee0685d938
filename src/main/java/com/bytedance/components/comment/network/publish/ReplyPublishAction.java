/*
 * Encodes a reply to a comment, or to another reply under that comment. It also prepares a
 * response carrying the ids needed to place the new reply. Unlike comment publishing, it builds
 * its parameters in a fresh object instead of extending the base ones. getId returns the id of the
 * reply or comment being answered.
 */
package com.bytedance.components.comment.network.publish;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.model.basemodel.UpdateItem;

import org.json.JSONObject;

public class ReplyPublishAction extends BaseCommentPublishAction<ReplyPublishResponse> {
    /**
     * 回复评论
     */
    public UpdateItem mReplyToComment;
    /* 回复回复--->代码含义：回复一条回复 */
    public ReplyItem mReplyToReply;

    @Override
    public JSONObject encodeReqParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The parent comment goes under "id", and content is put without the emptiness check
            // used for the optional fields below.
            jsonObject.put("id", mCommentId);
            jsonObject.put("content", mContent);
            // Reply-to-reply fields need both the reply and its user; a reply without a user is
            // sent as a plain reply to the comment.
            if (mReplyToReply != null && mReplyToReply.user != null) {
                jsonObject.put("reply_comment_id", mReplyToReply.id);
                jsonObject.put("reply_user_id", mReplyToReply.user.userId);
            }
            if (!TextUtils.isEmpty(mImageInfo)) {
                jsonObject.put("image_info", mImageInfo);
            }

            if (mCommentRichSpanRelated != null) {
                if (!StringUtils.isEmpty(mCommentRichSpanRelated.mention_user)) {
                    jsonObject.put("mention_user", mCommentRichSpanRelated.mention_user);
                }
                if (!StringUtils.isEmpty(mCommentRichSpanRelated.mention_concern)) {
                    jsonObject.put("mention_concern", mCommentRichSpanRelated.mention_concern);
                }
                if (!StringUtils.isEmpty(mCommentRichSpanRelated.text_rich_span)) {
                    // Here the text spans go under content_rich_span.
                    jsonObject.put("content_rich_span", mCommentRichSpanRelated.text_rich_span);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected ReplyPublishResponse createResponse() {
        ReplyPublishResponse response = new ReplyPublishResponse();
        // 表示是转发
        response.isForward = isForward;
        response.mGroupId = mGroupId;
        response.mCommentId = mCommentId;
        response.mTaskId = mTaskId;
        return response;
    }

    @Override
    public long getId() {
        // The reply target takes precedence over the comment, and with neither set the id is 0.
        if (mReplyToReply != null) {
            return mReplyToReply.id;
        } else if (mReplyToComment != null) {
            return mReplyToComment.id;
        }
        return 0;
    }
}

/*
 * Builds the request that likes or unlikes a comment or a reply. The constructor used decides
 * whether it targets a reply. encodeReqParams adds the action and the matching id keys to the base
 * parameters, and isArgumentValid decides whether the request is sent at all. CommentDiggThread
 * posts these parameters and decodes the server reply into the plain CommentBaseResponse made by
 * createResponse.
 */
package com.bytedance.components.comment.network.digg;

import android.text.TextUtils;

import com.bytedance.components.comment.network.action.CommentBaseAction;
import com.bytedance.components.comment.network.action.CommentBaseResponse;

import org.json.JSONObject;

/**
 * 评论点赞的API接口对接
 */
public class CommentDiggAction extends CommentBaseAction<CommentBaseResponse> {
    public static final String ACTION_DIGG = "digg";
    public static final String ACTION_CANCEL_DIGG = "cancel_digg";

    /**
     * Either ACTION_DIGG or ACTION_CANCEL_DIGG; a null or empty value is sent as ACTION_DIGG.
     */
    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    // 评论有评论id，回复除了回复id还有评论id
    public CommentDiggAction(String action, long commentId) {
        this.action = action;
        this.mCommentId = commentId;
        this.isReply = false;
    }

    public CommentDiggAction(String action, long commentId, long replyId) {
        this.action = action;
        this.mCommentId = commentId;
        this.mReplyId = replyId;
        this.isReply = true;
    }

    /**
     * Returns the reply id for a reply action and the comment id otherwise.
     */
    public long getId() {
        if (isReply) {
            return mReplyId;
        }
        return mCommentId;
    }

    @Override
    public JSONObject encodeReqParams() {
        JSONObject jsonObject = super.encodeReqParams();
        if (jsonObject != null) {
            try {
                // The default is written back into the field, so a later getAction also returns
                // "digg".
                if (TextUtils.isEmpty(action)) {
                    action = CommentDiggAction.ACTION_DIGG;
                }
                jsonObject.put("action", action);
                // A reply is sent under "id" plus "reply_id", while a comment is sent only under
                // "comment_id".
                if (isReply) {
                    jsonObject.put("id", mCommentId);
                    jsonObject.put("reply_id", mReplyId);
                } else {
                    jsonObject.put("comment_id", mCommentId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }


    @Override
    protected CommentBaseResponse createResponse() {
        return new CommentBaseResponse();
    }

    /**
     * A reply needs both ids positive; e.g. commentId 5 with replyId 0 fails, and
     * CommentDiggThread then sends nothing.
     */
    public boolean isArgumentValid() {
        if (isReply) {
            return mReplyId > 0 && mCommentId > 0;
        } else {
            return mCommentId > 0;
        }
    }
}

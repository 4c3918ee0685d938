/*
 * Holds the outcome of a delete request: the action type given at construction, the ids copied
 * from the action, and the error code, server tip and ids parsed from the reply.
 */
package com.bytedance.components.comment.network.delete;

import com.bytedance.components.comment.network.action.CommentBaseResponse;

import org.json.JSONObject;

public class CommentDeleteResponse extends CommentBaseResponse {
    public int getActionType() {
        return mActionType;
    }

    private int mActionType;
    private long mGroupId;
    private long mCommentId;
    private long mReplyId;
    private boolean isReply;
    private String mErrorTips;

    public CommentDeleteResponse(int actionType) {
        mActionType = actionType;
    }

    public long getGroupId() {
        return mGroupId;
    }

    public void setGroupId(long mGroupId) {
        this.mGroupId = mGroupId;
    }

    public long getCommentId() {
        return mCommentId;
    }

    public void setCommentId(long mCommentId) {
        this.mCommentId = mCommentId;
    }

    public long getReplyId() {
        return mReplyId;
    }

    public void setReplyId(long mReplyId) {
        this.mReplyId = mReplyId;
    }

    public boolean isReply() {
        return isReply;
    }

    public void setIsReply(boolean isReply) {
        this.isReply = isReply;
    }

    public boolean isComment() {
        return !isReply;
    }

    /**
     * Comment and reply are the two states of one flag, so setIsComment(true) equals
     * setIsReply(false).
     */
    public void setIsComment(boolean isComment) {
        isReply = !isComment;
    }

    public String getErrorTips() {
        return mErrorTips;
    }

    /**
     * After the base parse, reads err_no and err_tips from data. The comment id first takes
     * top-level dongtai_id, then data's comment_id when the result is not positive; each read
     * falls back to the current value. For example, a current id 10 with dongtai_id 0 and
     * comment_id 15 ends at 15. A missing data object throws at the first read and is swallowed,
     * so every field is left as it was.
     */
    @Override
    public void parseResponse(JSONObject response) {
        super.parseResponse(response);
        try {
            JSONObject data = response.optJSONObject("data");
            mErrorCode = data.optInt("err_no");
            mErrorTips = data.optString("err_tips");
            mCommentId = response.optLong("dongtai_id", mCommentId);
            if (mCommentId <= 0) {
                mCommentId = data.optLong("comment_id", mCommentId);
            }
            mReplyId = data.optLong("reply_id", mReplyId);
        } catch (Exception e) {
        }
    }
}

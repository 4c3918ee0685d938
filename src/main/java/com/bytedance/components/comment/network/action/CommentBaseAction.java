/*
 * Base for a comment or reply request: it holds the target IDs, encodes the shared request
 * parameters into JSON and owns a response object of the subclass's type. The first call to
 * getResponse creates that response through createResponse. decodeResponse fills it from the
 * server's JSON, so later getResponse callers read the same instance.
 */
package com.bytedance.components.comment.network.action;

import android.support.annotation.NonNull;

import org.json.JSONObject;

public abstract class CommentBaseAction<T extends CommentBaseResponse> {

    protected long mGroupId;

    protected long mItemId;

    protected int mAggrType;

    protected long mCommentId;
    protected long mReplyId;

    /**
     * true: 回复的操作
     * false: 评论的操作（默认）
     */
    protected boolean isReply = false;

    protected T mResponse = null;


    public long getGroupId() {
        return mGroupId;
    }

    public void setGroupId(long groupId) {
        mGroupId = groupId;
    }

    public long getItemId() {
        return mItemId;
    }

    public void setItemId(long itemId) {
        mItemId = itemId;
    }

    public String getAggrType() {
        // Returns the type as text, so 3 becomes "3" and an unset type stays "0".
        return "" + mAggrType;
    }

    public void setAggrType(int aggrType) {
        mAggrType = aggrType;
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

    public void setReplyId(long reviewId) {
        // Setting a reply ID also marks the action as a reply; a later setIsReply(false) or
        // setIsComment(true) undoes that.
        this.mReplyId = reviewId;
        this.isReply = true;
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

    public void setIsComment(boolean isComment) {
        this.isReply = !isComment;
    }


    public JSONObject encodeReqParams() {
        JSONObject result = new JSONObject();
        try {
            // Only positive values are sent, each as a string, so unset zero IDs are left out;
            // group 42 with item 0 yields {"group_id":"42"}.
            if (mGroupId > 0) {
                result.put("group_id", "" + mGroupId);
            }
            if (mItemId > 0) {
                result.put("item_id", "" + mItemId);
            }

            if (mAggrType > 0) {
                result.put("aggr_type", "" + mAggrType);
            }
        } catch (Throwable tr) {
        }
        return result;
    }

    public void decodeResponse(JSONObject obj) {
        if (obj != null)
            getResponse().parseResponse(obj);
    }

    /**
     * 不允许子类覆写，覆写请到createResponse
     */
    @NonNull
    public final T getResponse() {
        if (mResponse == null) {
            mResponse = createResponse();
        }
        return mResponse;
    }

    protected abstract T createResponse();
}

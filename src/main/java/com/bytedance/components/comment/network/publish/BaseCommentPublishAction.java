/*
 * Holds the fields shared by comment and reply publish requests, filled from the input dialog's
 * data. Subclasses encode these fields into request parameters and copy them into their responses.
 */
package com.bytedance.components.comment.network.publish;

import com.bytedance.components.comment.dialog.BaseCommentInputData;
import com.bytedance.components.comment.network.action.CommentBaseAction;
import com.bytedance.components.comment.network.action.CommentBaseResponse;

public abstract class BaseCommentPublishAction<T extends CommentBaseResponse> extends CommentBaseAction<T> {
    // 是否是转发
    public boolean isForward = false;

    public long mTaskId;

    /**
     * 发出去的内容
     */
    public String mContent;

    public String mImageInfo;

    public CommentRichSpanRelated mCommentRichSpanRelated;

    public long mPageId;

    /**
     * Copies the id, text, rich spans and forward flag. Image info and page id are not set here,
     * and null input leaves every field unchanged.
     */
    public void updateWithCommentInput(BaseCommentInputData data) {
        if (data == null) {
            return;
        }
        mTaskId = data.id;
        mContent = data.text;
        mCommentRichSpanRelated = data.commentRichSpanRelated;
        isForward = data.isCommentForward;
    }

    public long getTaskId() {
        return mTaskId;
    }

    public abstract long getId();
}

/*
 * Deprecated value holder pairing a comment id with a share name. Both are fixed at construction
 * and exposed only through getters.
 */
package com.bytedance.components.comment.event;

@Deprecated
public class CommentDetailShareAction {
    private long mCommentId;

    private String mShareName;

    public CommentDetailShareAction(long commentId, String shareName) {
        mCommentId = commentId;
        mShareName = shareName;
    }

    public long getCommentId() {
        return mCommentId;
    }

    public String getShareName() {
        return mShareName;
    }

}

/*
 * Report request for either a comment or a reply, with an argument check that depends on which of
 * the two it targets.
 */
package com.bytedance.components.comment.network.report;

import com.bytedance.components.comment.network.action.CommentBaseAction;
import com.bytedance.components.comment.network.action.CommentBaseResponse;

public class CommentReportAction extends CommentBaseAction<CommentBaseResponse> {


    public CommentReportAction(boolean isComment) {
        isReply = !isComment;
    }

    public long mUserId = 0;

    public int mActionType;
    public int mReportSource;

    /**
     * Reply reports need user, comment and reply ids above zero; comment reports need user, group
     * and comment ids above zero.
     */
    public boolean isArgumentValid() {
        if (isReply) {
            if (mUserId > 0 && mCommentId > 0 && mReplyId > 0) {
                return true;
            }
        } else {
            if (mUserId > 0 && mGroupId > 0 && mCommentId > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected CommentBaseResponse createResponse() {
        return new CommentBaseResponse();
    }

    /**
     * Reply id for a reply report, comment id otherwise.
     */
    public long getReportCommentId() {
        return isReply ? getReplyId() : getCommentId();
    }

}

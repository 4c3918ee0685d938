/*
 * Event describing a comment action on a group, comment and update, plus the place the report came
 * from. Every field is fixed at construction and exposed only through getters. The one action type
 * defined here is report confirm.
 */
package com.bytedance.components.comment.event;

public class CommentActionEvent {

    public static final int COMMENT_ACTION_TYPE_REPORT_CONFIRM = 3;

    /**
     * Values for the reportSource constructor argument, naming whether the report came from a
     * detail page, a comment or a reply.
     */
    public static final int REPORT_SOURCE_TYPE_DETAIL = 1;
    public static final int REPORT_SOURCE_TYPE_COMMENT = 2;
    public static final int REPORT_SOURCE_TYPE_REPLY = 3;

    private int mType;
    private long mGroupId;
    private long mCommentId;
    private long mUpdateId;
    private int mReportSource;

    public CommentActionEvent(int type, long groupId, long commentId, long updateId, int reportSource) {
        mType = type;
        mGroupId = groupId;
        mCommentId = commentId;
        mUpdateId = updateId;
        mReportSource = reportSource;
    }

    public int getType() {
        return mType;
    }

    public long getGroupId() {
        return mGroupId;
    }

    public long getCommentId() {
        return mCommentId;
    }

    public long getUpdateId() {
        return mUpdateId;
    }

    /**
     * Returns mReportSource, one of the REPORT_SOURCE_TYPE values when callers pass those.
     */
    public int getReportResource(){
        return mReportSource;
    }

}

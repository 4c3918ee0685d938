/*
 * Event reporting a comment publishing task's state by task id: success, failure, deletion or
 * retry start. The three-argument constructor also carries a failure description, while the
 * two-argument one leaves it null. Task id and type can be changed later through setters, but the
 * description cannot.
 */
package com.bytedance.components.comment.event;

public class CommentTaskEvent {

    public static final int COMMENT_SUCCESS = 1;

    public static final int COMMENT_FAIL = 2;

    public static final int COMMENT_TASK_DELETE = 3;

    public static final int COMMENT_START_RETRY = 4;

    private long mTaskId;

    private String mFailDescription;

    private int mType;

    public CommentTaskEvent(long taskId, int type) {
        mTaskId = taskId;
        mType = type;
    }

    public CommentTaskEvent(long taskId, int type, String failDescription) {
        mTaskId = taskId;
        mType = type;
        mFailDescription = failDescription;
    }

    public long getTaskId() {
        return mTaskId;
    }

    public void setTaskId(long taskId) {
        mTaskId = taskId;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getFailDescription(){
        return mFailDescription;
    }

}

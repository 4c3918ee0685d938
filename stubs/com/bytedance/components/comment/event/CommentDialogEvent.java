// Stand-in for the comment SDK's bus event of the comment dialog shown or dismissed.
package com.bytedance.components.comment.event;

public class CommentDialogEvent {
    public static final int ACTION_DIALOG_SHOW = 1;
    public static final int ACTION_DIALOG_DISMISS = 2;

    public final int action;
    public int type;
    public long groupId;

    public CommentDialogEvent(int action) {
        this.action = action;
    }
}

// Stand-in for the comment SDK's UI state of a comment list (lines shown before folding, whether
// replies expand in place, font size choice), filled by ICommentStateUpdateHelper.
package com.bytedance.components.comment.model;

public class CommentState {
    public int defaultLines;
    public boolean expandInCurrentPage;
    public int fontSizeChoice;
    /** 0 sent, 1 sending, 2 failed. */
    public int sendState;
    public String sendFailedDesc;
    public boolean isStickAnimationPlayed;
    public boolean isExpand;
}

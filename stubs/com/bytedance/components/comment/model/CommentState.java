// Stand-in for the comment SDK's UI state of a comment list (lines shown before folding, whether
// replies expand in place, font size choice), filled by ICommentStateUpdateHelper.
package com.bytedance.components.comment.model;

public class CommentState {
    public int defaultLines;
    public boolean expandInCurrentPage;
    public int fontSizeChoice;
}

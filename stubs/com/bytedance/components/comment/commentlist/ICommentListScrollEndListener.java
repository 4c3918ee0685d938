// Stand-in for the comment SDK's listener of a comment list scrolled to its end.
package com.bytedance.components.comment.commentlist;

public interface ICommentListScrollEndListener {
    /** True when the listener takes the end of the list (no more is loaded then). */
    boolean onScrollToListEnd();
}

/*
 * Integer type codes for comment-list cells.
 */
package com.bytedance.components.comment.network.tabcomments;

public class CommentCellType {
    public static final int CELL_TYPE_COMMENT = 1;
    public static final int CELL_TYPE_POST = 2;
    public static final int CELL_TYPE_WD = 3;
    public static final int CELL_TYPE_WD_TIWEN = 4;
    public static final int CELL_TYPE_FEEDBACK = 5;
    public static final int CELL_TYPE_AD = 11;

    public static final int CELL_TYPE_MAX = 11;
    /**
     * Equals 12, one more than the largest code, so any code from 0 to CELL_TYPE_MAX fits as an
     * index into an array of this size.
     */
    public static final int CELL_TYPE_COUNT = CELL_TYPE_MAX + 1;
}

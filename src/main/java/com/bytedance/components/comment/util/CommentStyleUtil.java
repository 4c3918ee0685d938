/*
 * Maps a font size choice index to a text size, using one table for top-level comments and one for
 * sub-comments. Each sub-comment size is two smaller than the top-level size at the same index.
 */
package com.bytedance.components.comment.util;

public class CommentStyleUtil {
    public static final int[] COMMENT_FONT_SIZE = {16, 14, 18, 21};
    public static final int[] SUB_COMMENT_FONT_SIZE = {14, 12, 16, 19};
    public static int getCommentFontSize(int fontSizeChoice, boolean fromSubComment) {
        int fontSize;
        if (fromSubComment) {
            // Indexes outside 0..3 fall back to index 0. Choice 3 gives 19 for a sub-comment,
            // while -1 or 4 gives 14.
            if (fontSizeChoice >= 0 && fontSizeChoice < SUB_COMMENT_FONT_SIZE.length) {
                fontSize = SUB_COMMENT_FONT_SIZE[fontSizeChoice];
            } else {
                fontSize = SUB_COMMENT_FONT_SIZE[0];
            }
        } else {
            // Same bounds rule here: choice 2 gives 18, and an out-of-range choice gives 16.
            if (fontSizeChoice >= 0 && fontSizeChoice < COMMENT_FONT_SIZE.length) {
                fontSize = COMMENT_FONT_SIZE[fontSizeChoice];
            } else {
                fontSize = COMMENT_FONT_SIZE[0];
            }
        }

        return fontSize;
    }
}

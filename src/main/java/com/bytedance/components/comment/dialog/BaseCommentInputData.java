/*
 * Holds the id, text, rich-span data and draft and forward flags of comment input.
 */
package com.bytedance.components.comment.dialog;

import com.bytedance.components.comment.network.publish.CommentRichSpanRelated;

public class BaseCommentInputData {
    public long id;
    public String text;
    public CommentRichSpanRelated commentRichSpanRelated;
    public boolean isValidDraft = true;
    public boolean isCommentForward;
}

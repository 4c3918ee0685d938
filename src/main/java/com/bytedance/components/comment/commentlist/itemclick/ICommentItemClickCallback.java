/*
 * Callbacks a comment item fires to open its detail, optionally hiding the comment dialog, or to
 * write a comment.
 */
package com.bytedance.components.comment.commentlist.itemclick;

import com.bytedance.components.comment.event.WriteCommentEvent;
import com.bytedance.components.comment.model.basemodel.CommentItem;

public interface ICommentItemClickCallback {
    void onViewCommentDetail(CommentItem commentItem, boolean shouldHideCommentDialog);
    void onWriteComment(WriteCommentEvent event);
}

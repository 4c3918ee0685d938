/*
 * Callback a reply item fires to start writing a comment.
 */
package com.bytedance.components.comment.commentlist.itemclick;

import com.bytedance.components.comment.event.WriteCommentEvent;

public interface IReplyItemClickCallback {
    void onWriteComment(WriteCommentEvent event);
}

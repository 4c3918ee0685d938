/*
 * Callbacks for pinning a comment cell to the top or removing that pin.
 */
package com.bytedance.components.comment.commentlist.itemclick;

import com.bytedance.components.comment.model.basemodel.CommentCell;

public interface ICommentStickClickCallback {
    void onCommentStick(CommentCell cell);
    void onCommentUnStick(CommentCell cell);
}

/*
 * Declares one hook, onMovedToRecycle, for comment holders to implement.
 */
package com.bytedance.components.comment.util;

public interface CommentRecyclableHolder {
    public void onMovedToRecycle();
}

/*
 * Deprecated event whose showKeyBoard flag says whether to pop up the comment box. It stays false
 * unless set through the constructor or the public field.
 */
package com.bytedance.components.comment.event;

@Deprecated
public class DetailPageOnResumeEvent {

    // 是否弹出评论框
    public boolean showKeyBoard = false;

    public DetailPageOnResumeEvent() {

    }

    public DetailPageOnResumeEvent(boolean showKeyBoard) {
        this.showKeyBoard = showKeyBoard;
    }
}

// Stand-in for the comment SDK's check whether the comment area is in view (for the enter-comment event).
package com.bytedance.components.comment.buryhelper;

public interface IEnterCommentChecker {
    boolean isEnterCommentView();
}

// Stand-in for the comment SDK's hook that fills the UI state of a comment list per page type
// (implemented by CommentStateUpdateHelper, registered with CommentStateManager).
package com.bytedance.components.comment.service.uistate;

import com.bytedance.components.comment.model.CommentState;
import com.bytedance.components.comment.model.DetailPageType;

public interface ICommentStateUpdateHelper {
    void updateCommentState(DetailPageType detailPageType, CommentState commentState);
}

// Stand-in for the comment SDK's comment-list callback: what the hosting page hears from the list.
package com.bytedance.components.comment.commentlist;

import com.bytedance.components.comment.model.CommentBanStateModel;

public interface CommentListCallback {
    void beginShowComment();

    void jumpToComment();

    void onStartLoading(boolean isLoadMore, boolean isDesc);

    void onFinishLoading(boolean isLoadMore, boolean isHasMore);

    void onError(boolean isLoadMore, Throwable throwable);

    void updateCommentCount(int commentCount);

    void updateToolbarComment(String commentCount, CommentBanStateModel banStateModel);

    void tryLoadBottomRelatedList(int commentCount);
}

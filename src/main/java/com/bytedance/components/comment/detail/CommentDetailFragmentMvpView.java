/*
 * Callbacks through which the comment detail presenter pushes state into its view: author and digg
 * binding, comment count, deletion, toolbar text, scrolling to replies, and reply-loading start,
 * finish and failure.
 */
package com.bytedance.components.comment.detail;

import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.ugc.middlelayer.mvp.UgcMvpView;

public interface CommentDetailFragmentMvpView extends UgcMvpView {
    void bindUpdateItem(UpdateItem item);

    void setDiggState(boolean isSelect);

    void setCommentCount(int commentCount);

    void onCommentDeleted();

    void updateToolbarText(String toolbarText);

    void jumpToComment();

    void onStartLoading(boolean fromCache, boolean hasData);

    void onFinishLoading(boolean fromCache, boolean hasData);

    void onError(boolean fromCache, Throwable throwable);
}

/*
 * Declares the factory service through which the comment SDK hands out its pieces: list helpers
 * for ListView and RecyclerView, a dialog helper, a list fragment and a media comment query
 * presenter. It extends IService, so implementations are obtained through that service mechanism,
 * with register declared alongside the factories.
 */
package com.bytedance.components.comment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Keep;

import com.bytedance.components.comment.commentlist.ICommentListFragment;
import com.bytedance.components.comment.network.tabcomments.CommentListRequest;
import com.bytedance.components.comment.network.tabcomments.IMediaCommentListQueryPresenter;
import com.bytedance.news.common.service.manager.IService;

@Keep
public interface ICommentSDKDepend extends IService {
    void register();

    ICommentListHelper4ListView createCommentListHelper4ListView();

    ICommentListHelper4RecyclerView createCommentListHelper4RecyclerView();

    IMediaCommentListQueryPresenter createMediaCommentListQueryPresenter(Context context, CommentListRequest request);

    ICommentDialogHelper createCommentDialogHelper();

    ICommentListFragment createCommentListFragment(Activity activity, Bundle arguments);

    void startTestActivity(Activity activity);
}

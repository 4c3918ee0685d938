/*
 * Callbacks a detail container receives from its comment section: jump requests, list scroll and
 * scroll-state events, the comment count, input text with its ban state, and starting the bottom
 * post list.
 */
package com.ss.android.detail.feature.detail2.container.listener;

import android.widget.AbsListView;

import com.bytedance.components.comment.model.CommentBanStateModel;

public interface IDetailCommentListener
{
  void jumpToComment();

  void onCommentListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

  void onCommentListScrollStateChanged(AbsListView view, int scrollState);

  void setCommentCount(int commentCount);

  void setCommentText(String commentText, CommentBanStateModel banStateModel);

  void tryInitBottomPostList(int position);
}

// Stand-in for the comment SDK's tips service (the host may register one): hears of the comment area entered, the bar tapped and a comment published.
package com.bytedance.components.comment.service;

import android.content.Context;

import com.bytedance.components.comment.commentlist.BaseCommentListHelper;

public interface ITipsDialogService {
    void onEnterComment(Context context, BaseCommentListHelper helper);

    void onClickCommentBar();

    void onCommentPublished(Context context, BaseCommentListHelper helper);
}

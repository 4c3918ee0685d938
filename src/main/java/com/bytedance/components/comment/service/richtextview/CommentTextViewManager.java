/*
 * Singleton facade for rendering comment, reply and update text, where each call is forwarded to
 * one static implementation shared by all callers. No implementation is set at start, so until
 * register or registerIfNeed runs, createTextView returns a bare TextView and the setter methods
 * do nothing. register always overwrites the slot, while registerIfNeed only fills an empty one,
 * so a later registerIfNeed cannot displace an earlier choice.
 */
package com.bytedance.components.comment.service.richtextview;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.bytedance.components.comment.model.CommentState;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.model.basemodel.UpdateItem;

@Keep
public class CommentTextViewManager implements ICommentTextViewService {

    private static CommentTextViewManager sInstance = new CommentTextViewManager();

    private CommentTextViewManager() {
    }

    public static CommentTextViewManager instance() {
        return sInstance;
    }


    /**
     * Null until registered; every method below checks it before delegating.
     */
    private static ICommentTextViewService sCommentTextViewImpl;

    public static void register(@NonNull ICommentTextViewService richTextViewImpl) {
        sCommentTextViewImpl = richTextViewImpl;
    }

    /**
     * Keeps the first implementation: registerIfNeed(a) then registerIfNeed(b) leaves a in place,
     * whereas register(b) would replace it.
     */
    public static void registerIfNeed(@NonNull ICommentTextViewService richTextViewImpl) {
        if (sCommentTextViewImpl == null) {
            sCommentTextViewImpl = richTextViewImpl;
        }
    }

    @Override
    public TextView createTextView(Context context) {
        // Without an implementation the view gets no ellipsis or rich-text setup.
        if (sCommentTextViewImpl == null) {
            return new TextView(context);
        }
        return sCommentTextViewImpl.createTextView(context);
    }

    @Override
    public void setCommentItem(@NonNull TextView textView, @NonNull Bundle params, @NonNull CommentItem commentItem, @NonNull CommentState commonState, boolean isLiteMode) {
        // Skipped when unregistered, which leaves whatever text the view already showed.
        if (sCommentTextViewImpl == null) return;
        sCommentTextViewImpl.setCommentItem(textView, params, commentItem, commonState, isLiteMode);
    }

    @Override
    public void setReplyItem(@NonNull TextView textView, @NonNull Bundle params, @NonNull ReplyItem replyItem, @NonNull CommentState commentState) {
        if (sCommentTextViewImpl == null) return;
        sCommentTextViewImpl.setReplyItem(textView, params, replyItem, commentState);
    }

    @Override
    public void setUpdateItem(@NonNull TextView textView, @NonNull Bundle params, @NonNull UpdateItem updateItem, @NonNull CommentState commentState) {
        if (sCommentTextViewImpl == null) return;
        sCommentTextViewImpl.setUpdateItem(textView, params, updateItem, commentState);
    }

    @Override
    public void setOnEllipsisTextClickListener(@NonNull TextView textView, View.OnClickListener listener) {
        // The listener is dropped when no implementation is registered.
        if (sCommentTextViewImpl == null) return;
        sCommentTextViewImpl.setOnEllipsisTextClickListener(textView, listener);
    }
}

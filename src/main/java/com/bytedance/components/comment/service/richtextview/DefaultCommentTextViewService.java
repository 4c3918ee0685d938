/*
 * Basic text-view service that builds a TextView truncating at its end. It fills that view from
 * CommentContentSimpleMaker using the state's font size choice and caps its lines from
 * CommentState.defaultLines. None of the methods here read the params bundle.
 */
package com.bytedance.components.comment.service.richtextview;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.components.comment.model.CommentState;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.components.comment.util.CommentContentSimpleMaker;

public class DefaultCommentTextViewService implements ICommentTextViewService {

    @Override
    public TextView createTextView(Context context) {
        TextView textView = new TextView(context);
        // Once a max line count is applied, overflowing text ends in an ellipsis instead of being
        // cut mid-line.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    @Override
    public void setCommentItem(@NonNull TextView textView, @NonNull Bundle params, @NonNull CommentItem commentItem, @NonNull CommentState commonState, boolean isLiteMode) {
        textView.setText(CommentContentSimpleMaker.makeCommentContent(textView.getContext(), commentItem, commonState.fontSizeChoice, isLiteMode));
        // Only a positive count is applied: defaultLines 3 limits the view to three lines, while 0
        // leaves whatever limit the view already had, including one from an earlier bind.
        if (commonState.defaultLines > 0) {
            textView.setMaxLines(commonState.defaultLines);
        }
    }

    @Override
    public void setReplyItem(@NonNull TextView textView, @NonNull Bundle params, @NonNull ReplyItem replyItem, @NonNull CommentState commonState) {
        textView.setText(CommentContentSimpleMaker.makeReplyContent(textView.getContext(), replyItem, commonState.fontSizeChoice));
        if (commonState.defaultLines > 0) {
            textView.setMaxLines(commonState.defaultLines);
        }
    }

    @Override
    public void setUpdateItem(@NonNull TextView textView, @NonNull Bundle params, @NonNull UpdateItem updateItem, @NonNull CommentState commonState) {
        textView.setText(CommentContentSimpleMaker.makeUpdateItemContent(textView.getContext(), updateItem, commonState.fontSizeChoice));
        if (commonState.defaultLines > 0) {
            textView.setMaxLines(commonState.defaultLines);
        }
    }

    /**
     * Left empty, so the listener is never attached to the view.
     */
    @Override
    public void setOnEllipsisTextClickListener(@NonNull TextView textView, View.OnClickListener listener) {

    }
}

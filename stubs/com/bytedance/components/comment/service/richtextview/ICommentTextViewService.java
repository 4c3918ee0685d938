// Stand-in for the comment SDK's rich text view service: makes the text view of a comment and
// fills it from a comment, reply or detail item.
package com.bytedance.components.comment.service.richtextview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bytedance.components.comment.model.CommentState;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.model.basemodel.UpdateItem;

public interface ICommentTextViewService {
    TextView createTextView(Context context);

    void setCommentItem(TextView textView, Bundle params, CommentItem commentItem, CommentState commonState, boolean isLiteMode);

    void setReplyItem(TextView textView, Bundle params, ReplyItem replyItem, CommentState commentState);

    void setUpdateItem(TextView textView, Bundle params, UpdateItem updateItem, CommentState commentState);

    void setOnEllipsisTextClickListener(TextView textView, View.OnClickListener listener);
}

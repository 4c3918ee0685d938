// Stand-in for the comment SDK's edit-text service: makes the comment dialog's text input.
package com.bytedance.components.comment.service.richinput;

import android.content.Context;

import com.bytedance.components.comment.dialog.view.CommentEditInputView;

public interface ICommentEditTextService {
    CommentEditInputView createEditInputView(Context context);
}

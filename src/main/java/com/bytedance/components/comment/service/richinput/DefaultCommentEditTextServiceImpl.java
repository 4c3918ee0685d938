/*
 * Default input factory that returns a new plain CommentEditInputView for the given context on
 * every call.
 */
package com.bytedance.components.comment.service.richinput;

import android.content.Context;

import com.bytedance.components.comment.dialog.view.CommentEditInputView;

public class DefaultCommentEditTextServiceImpl implements ICommentEditTextService {
    @Override
    public CommentEditInputView createEditInputView(Context context) {
        return new CommentEditInputView(context);
    }
}

/*
 * Singleton that creates the comment edit input view by delegating to a static, replaceable
 * implementation. That implementation starts as DefaultCommentEditTextServiceImpl, so a view is
 * produced even if nothing is registered.
 */
package com.bytedance.components.comment.service.richinput;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.bytedance.components.comment.dialog.view.CommentEditInputView;

@Keep
public class CommentEditTextManager implements ICommentEditTextService {
    private static CommentEditTextManager sInstance = new CommentEditTextManager();

    private CommentEditTextManager() {

    }

    public static CommentEditTextManager instance() {
        return sInstance;
    }

    @NonNull
    private static ICommentEditTextService sCommentEditTextImpl = new DefaultCommentEditTextServiceImpl();

    /**
     * Replaces the shared implementation for every caller of instance(); views created before the
     * call are unaffected.
     */
    public static void register(@NonNull ICommentEditTextService commentEditTextImpl) {
        sCommentEditTextImpl = commentEditTextImpl;
    }

    @Override
    public CommentEditInputView createEditInputView(Context context) {
        return sCommentEditTextImpl.createEditInputView(context);
    }
}

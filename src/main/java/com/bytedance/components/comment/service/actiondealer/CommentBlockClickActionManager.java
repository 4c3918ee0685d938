/*
 * Holds two independent static click handlers, one for comment list blocks and one for comment
 * detail blocks, which callers read through the getters. The plain register methods always
 * overwrite, while the IfNeed variants set a handler only when none is present, so an earlier
 * registration wins over any later IfNeed call.
 */
package com.bytedance.components.comment.service.actiondealer;

import android.support.annotation.NonNull;

import com.bytedance.components.comment.depends.ICommentBlockClickDepend;

public class CommentBlockClickActionManager {

    private static ICommentBlockClickDepend sCommentListBlockClickImpl;
    private static ICommentBlockClickDepend sCommentDetailBlockClickImpl;

    public static void registerCommentListBlockClickImpl(@NonNull ICommentBlockClickDepend blockClick) {
        sCommentListBlockClickImpl = blockClick;
    }

    public static void registerCommentListBlockClickImplIfNeed(@NonNull ICommentBlockClickDepend blockClick) {
        if (sCommentListBlockClickImpl == null) {
            sCommentListBlockClickImpl = blockClick;
        }
    }

    /**
     * Returns null until one of the list register methods has run.
     */
    public static ICommentBlockClickDepend getCommentListBlockClickImpl() {
        return sCommentListBlockClickImpl;
    }

    public static void registerCommentDetailBlockClickImpl(@NonNull ICommentBlockClickDepend blockClick) {
        sCommentDetailBlockClickImpl = blockClick;
    }

    public static void registerCommentDetailBlockClickImplIfNeed(@NonNull ICommentBlockClickDepend blockClick) {
        if (sCommentDetailBlockClickImpl == null) {
            sCommentDetailBlockClickImpl = blockClick;
        }
    }

    public static ICommentBlockClickDepend getCommentDetailBlockClickImpl() {
        return sCommentDetailBlockClickImpl;
    }
}

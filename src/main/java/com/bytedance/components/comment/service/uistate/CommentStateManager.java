/*
 * Static registry for one ICommentStateUpdateHelper, where register overwrites it, registerIfNeed
 * sets it only when empty, and the getter hands back whatever is stored.
 */
package com.bytedance.components.comment.service.uistate;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

@Keep
public class CommentStateManager {

    public static void register(@NonNull ICommentStateUpdateHelper commentStateUpdateHelper) {
        sCommentStateUpdateImpl = commentStateUpdateHelper;
    }

    public static void registerIfNeed(@NonNull ICommentStateUpdateHelper commentStateUpdateHelper) {
        if (sCommentStateUpdateImpl == null) {
            sCommentStateUpdateImpl = commentStateUpdateHelper;
        }
    }

    private static ICommentStateUpdateHelper sCommentStateUpdateImpl;

    public static ICommentStateUpdateHelper getCommentStateUpdateImpl() {
        // Returns null until some helper has been registered, so callers must check for null.
        return sCommentStateUpdateImpl;
    }
}

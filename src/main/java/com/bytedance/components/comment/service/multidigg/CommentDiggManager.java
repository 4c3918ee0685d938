/*
 * Holds one process-wide prototype helper for comment digg views, which starts as
 * DefaultCommentDiggHelper; registering swaps the prototype for all later lookups.
 */
package com.bytedance.components.comment.service.multidigg;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

@Keep
public class CommentDiggManager {

    private static ICommentDiggViewHelper sDggViewHelper = new DefaultCommentDiggHelper();


    public static void registerDiggViewHelper(@NonNull ICommentDiggViewHelper diggViewHelper) {
        CommentDiggManager.sDggViewHelper = diggViewHelper;
    }

    public static ICommentDiggViewHelper getDiggViewHelper() {
        // Returns the prototype's newInstance() result rather than the stored object, so each
        // caller gets its own helper.
        return sDggViewHelper.newInstance();
    }
}

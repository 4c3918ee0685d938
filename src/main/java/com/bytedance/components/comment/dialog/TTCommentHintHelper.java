/*
 * Keeps one process-wide map from group id to hint text, so a hint stored for a group can be read
 * back later. Both accessors lock the shared instance.
 */
package com.bytedance.components.comment.dialog;

import android.text.TextUtils;

import java.util.HashMap;

public class TTCommentHintHelper {
    public static final String COMMENT_BAR_DEFAULT_HINT = "写评论...";
    public static final String COMMENT_DIALOG_DEFAULT_HINT = "优质评论将会被优先展示";

    //单例
    private TTCommentHintHelper() {
    }

    private static TTCommentHintHelper hintHelper;

    public static TTCommentHintHelper inst() {
        if (hintHelper == null) {
            synchronized (TTCommentHintHelper.class) {
                if (hintHelper == null) {
                    hintHelper = new TTCommentHintHelper();
                }
            }
        }
        return hintHelper;
    }

    //缓存默认的文案
    private HashMap<Long,String> mCacheHint = new HashMap<>(10);

    public synchronized void pushHint(long groupId, String hint) {
        // Empty or null hints are dropped, so an entry is never cleared this way. A later
        // non-empty hint for the same id replaces the stored one.
        if (!TextUtils.isEmpty(hint)) {
            mCacheHint.put(groupId,hint);
        }
    }

    public synchronized String optHint(long groupId){
        // Returns null for a group with no stored hint.
        return mCacheHint.get(groupId);
    }
}

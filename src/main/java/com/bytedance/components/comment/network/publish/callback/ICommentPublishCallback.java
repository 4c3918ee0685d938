/*
 * Receives the decoded response of a comment publish request, which is marked non-null.
 */
package com.bytedance.components.comment.network.publish.callback;

import android.support.annotation.NonNull;

import com.bytedance.components.comment.network.publish.CommentPublishResponse;

public interface ICommentPublishCallback {
    void onCommentPublishResult(@NonNull CommentPublishResponse response);
}

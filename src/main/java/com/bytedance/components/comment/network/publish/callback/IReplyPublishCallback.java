/*
 * Receives the reply response once ReplyPublishThread finishes, called on the main looper through
 * its handler.
 */
package com.bytedance.components.comment.network.publish.callback;

import android.support.annotation.NonNull;

import com.bytedance.components.comment.network.publish.ReplyPublishResponse;

public interface IReplyPublishCallback {
    void onReplyPublishResult(@NonNull ReplyPublishResponse response);
}

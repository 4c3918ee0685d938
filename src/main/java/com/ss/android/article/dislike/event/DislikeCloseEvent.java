/*
 * Carries the dislike result callback through the message bus; DislikeResultHelper.onDislikeClose
 * posts one on every call, so subscribers can reach that callback, which may be null.
 */
package com.ss.android.article.dislike.event;

import com.ss.android.article.dislike.IDislikeResultCallback;

public class DislikeCloseEvent {
    private IDislikeResultCallback dislikeResultCallback;

    public DislikeCloseEvent(IDislikeResultCallback callback) {
        this.dislikeResultCallback = callback;
    }

    public IDislikeResultCallback getDislikeResultCallback() {
        return dislikeResultCallback;
    }

    public void setDislikeResultCallback(IDislikeResultCallback dislikeResultCallback) {
        this.dislikeResultCallback = dislikeResultCallback;
    }
}

/*
 * Contract for a feed item that decides whether an event type allows preview, supplies its data
 * and drives a previewer.
 */
package com.bytedance.livesdk.xtapi.preview;

public interface ILivePreviewHolder {
    boolean canPreview(int eventType);

    LivePreviewData getData();

    LiveFeedPreviewer getLiveFeedPreviewer();

    void startPreview(LiveFeedPreviewer previewer);

    void stopPreview(LiveFeedPreviewer previewer);
}

/*
 * Abstract contract for playing a muted live preview inside a feed card. Implementations size the
 * video view, start and stop playback on a TextureView, and track which room and list position are
 * previewing. They also tell registered listeners when a preview stops.
 */
package com.bytedance.livesdk.xtapi.preview;

import android.view.TextureView;
import android.view.View;

public abstract class LiveFeedPreviewer {

    /**
     * Means no position is being previewed; PreviewMSD.get returns the same -1 for keys it has
     * never stored.
     */
    public static int UNKNOWN_POSITION = -1;

    /**
     * Resizes the video view inside the given item view.
     *
     * @param itemView      the card holder
     * @param videoView     the wrapper for the player
     * @param cardPadding
     * @param playerPadding
     * @param isLandscape
     */
    public abstract void updateVideoViewLayout(View itemView, View videoView, int cardPadding, int playerPadding, boolean isLandscape);

    public abstract void startPreview(LivePreviewData data, TextureView textureView);

    public abstract void startPreview(LivePreviewData data, TextureView textureView, IPreviewListener previewListener);

    public abstract void stopPreview();

    public abstract boolean isPreviewing(String roomId);

    public abstract boolean isPreviewing(LivePreviewData data);

    public abstract int getPreviewingPosition();

    public abstract int setPreviewingPosition(int position);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void setPreviewOverType(boolean isClickOver);

    public abstract void addPreviewStopListener(PreviewStopListener listener);

    /**
     * Builds the PreviewMSD key for one feed screen, for example event type 2 and page 5 give 2 *
     * 31 + 5 = 67.
     */
    public static int generatePreviewingHashKey(int eventType, int eventPage) {
        return eventType * 31 + eventPage;
    }

    public interface PreviewStopListener {
        void previewStop();
    }
}

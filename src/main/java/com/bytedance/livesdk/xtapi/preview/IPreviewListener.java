package com.bytedance.livesdk.xtapi.preview;

/**
 * Listener for the preview player state
 *
 */
public interface IPreviewListener {
    /**
     * Called when the preview player is prepared
     *
     */
    void onPrepared();
}

/*
 * Adapts a detail page video controller to the dynamic ad controller interface, forwarding only
 * pause and media release; play, volume, mute, vocal and full screen calls do nothing.
 */
package com.ss.android.ad.vangogh.video;

import com.ss.android.vangogh.views.video.IVideoController;
import com.ss.android.video.api.player.controller.IDetailVideoController;

import io.reactivex.annotations.NonNull;

public class DynamicDetailVideoControllerWrapper implements IVideoController {

    private IDetailVideoController mVideoController;

    public DynamicDetailVideoControllerWrapper(@NonNull IDetailVideoController videoController) {
        this.mVideoController = videoController;
    }

    @Override
    public void play() {

    }

    @Override
    public void pause() {
        // Pauses only a playing video, so calling it on a paused or stopped one has no effect.
        if (mVideoController != null && mVideoController.isVideoPlaying()) {
            mVideoController.pauseVideo();
        }
    }

    /**
     * Stop and release both release the media and keep the controller reference, so either may be
     * called again.
     */
    @Override
    public void stop() {
        if (mVideoController != null) {
            mVideoController.releaseMedia();
        }
    }

    @Override
    public void release() {
        if (mVideoController != null) {
            mVideoController.releaseMedia();
        }
    }

    @Override
    public void setVolume(double v) {

    }

    @Override
    public void mute() {

    }

    @Override
    public void vocal() {

    }

    @Override
    public void enterFullScreen() {

    }

    @Override
    public void exitFullScreen() {

    }
}

package com.ss.android.ad.vangogh.video;

import com.ss.android.vangogh.views.video.IVideoController;
import com.ss.android.video.api.player.controller.IFeedVideoController;

import io.reactivex.annotations.NonNull;

/**
 * Adapts a feed video controller. Construction registers the listener for both status and progress
 * callbacks.
 */
public class DynamicFeedVideoControllerWrapper implements IVideoController {

    private IFeedVideoController mVideoController;
    private DynamicVideoStatusListener mVideoStatusListener;
    private String mVideoId;

    public DynamicFeedVideoControllerWrapper(@NonNull IFeedVideoController videoController, String videoId,
        DynamicVideoStatusListener videoStatusListener) {
        this.mVideoController = videoController;
        mVideoStatusListener = videoStatusListener;
        mVideoController.addVideoStatusListener(mVideoStatusListener);
        mVideoController.setFeedVideoProgressUpdateListener(mVideoStatusListener);
        mVideoId = videoId;
    }

    @Override
    public void play() {

    }

    @Override
    public void pause() {
        if (mVideoController != null && mVideoController.isVideoPlaying()) {
            mVideoController.pauseVideo();
        }
    }

    @Override
    public void stop() {
        release();

    }

    @Override
    public void release() {
        // Media is released only while the controller still holds this video id, so another video
        // on the same controller keeps playing. The status listener added in the constructor is
        // removed and the reference is dropped either way, so later calls do nothing.
        if (mVideoController != null && mVideoController.checkVideoId(mVideoId)) {
            mVideoController.releaseMedia();
        }
        if (mVideoController != null) {
            mVideoController.removeVideoStatusListener(mVideoStatusListener);
        }
        mVideoController = null;
    }

    @Override
    public void setVolume(double v) {

    }

    @Override
    public void mute() {
        if (mVideoController != null) {

        }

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

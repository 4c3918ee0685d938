/*
 * Playback and view controls that a video detail fragment exposes, plus a share-source code
 * constant.
 */
package com.ss.android.video.api.detail;

public interface IVideoDetailFragment {
    public static final int SHARE_SOURCE_ARTICLE_DETAIL = 200;

    void hideVideoView();

    boolean isFullScreen();

    void onSwipeBack();

    void pauseVideo();

    void resumeVideo();
}

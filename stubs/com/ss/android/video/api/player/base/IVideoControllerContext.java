// Stand-in for the video SDK's controller host: a page or activity that holds a video controller.
package com.ss.android.video.api.player.base;

public interface IVideoControllerContext<T> {

    /** The page's controller, made when it has none yet. */
    T getVideoController();

    /** The page's controller if it has made one, else null. */
    T tryGetVideoController();
}

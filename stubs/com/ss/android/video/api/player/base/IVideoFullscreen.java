// Stand-in for the video SDK's full-screen listener type, which a video controller is handed.
package com.ss.android.video.api.player.base;

public interface IVideoFullscreen {
}

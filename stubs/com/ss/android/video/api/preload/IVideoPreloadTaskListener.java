// Stand-in for the video SDK's preload task listener (IVideoPreLoader registers it; nothing here makes one).
package com.ss.android.video.api.preload;

public interface IVideoPreloadTaskListener {
}

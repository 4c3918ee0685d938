// Stand-in for the video SDK's React Native video controller (IVideoDepend makes it; nothing here calls it).
package com.ss.android.video.api.player.controller;

public interface IReactVideoController {
}

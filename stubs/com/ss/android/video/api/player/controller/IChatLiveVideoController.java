// Stand-in for the video SDK's live-chat video controller (IVideoDepend makes it; nothing here calls it).
package com.ss.android.video.api.player.controller;

public interface IChatLiveVideoController {
}

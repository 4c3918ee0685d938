// Stand-in for the video SDK's feed controller host: a feed page that holds the feed's video controller.
package com.ss.android.video.api.feed;

import com.ss.android.video.api.player.base.IVideoControllerContext;
import com.ss.android.video.api.player.controller.IFeedVideoController;

public interface IFeedVideoControllerContext extends IVideoControllerContext<IFeedVideoController> {
}

/*
 * Gives the feed video controller that the dynamic ad video classes drive.
 */
package com.ss.android.ad.vangogh.video;

import com.ss.android.video.api.player.controller.IFeedVideoController;

public interface IDynamicAdVideoControllerHolder {
    IFeedVideoController getFeedVideoController();
}

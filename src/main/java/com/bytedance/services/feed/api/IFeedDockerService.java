/*
 * An IService contract for video top-view cards in the feed. One call fetches the SplashFeedModel
 * behind a docker's holder and position; the other adds the top view through a feed video
 * controller.
 */
package com.bytedance.services.feed.api;

import com.bytedance.android.feedayers.docker.IFeedDocker;
import com.bytedance.android.feedayers.docker.ViewHolder;
import com.bytedance.news.common.service.manager.IService;
import com.ss.android.newmedia.splash.SplashFeedModel;
import com.ss.android.video.api.player.controller.IFeedVideoController;

public interface IFeedDockerService extends IService {

    // 获取视频顶部打底页信息
    SplashFeedModel getTopViewFeedLinkModel(IFeedDocker feedDocker, ViewHolder holder, int position);

    void addVideoTopViewToFeed(IFeedVideoController mFeedVideoController, IFeedDocker feedDocker, ViewHolder holder, boolean checkTop, String from);

}

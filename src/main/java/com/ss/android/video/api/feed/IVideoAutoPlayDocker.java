/*
 * Lets a docker report whether the video in a given view holder should auto-play, given the
 * flow-select flag.
 */
package com.ss.android.video.api.feed;

import com.bytedance.android.feedayers.docker.ViewHolder;
import com.ss.android.article.base.feature.feed.docker.DockerListContext;

public interface IVideoAutoPlayDocker {
    boolean checkVideoAutoPlay(DockerListContext dockerListContext, ViewHolder vh, boolean isFlowSelect);
}

/*
 * Lets a docker decide whether the ad video in a view holder auto-plays, under the flow-select
 * flag and the old or new strategy.
 */
package com.ss.android.video.api.feed;

import com.bytedance.android.feedayers.docker.ViewHolder;
import com.ss.android.article.base.feature.feed.docker.DockerListContext;

public interface IAdVideoAutoPlayDocker {
    boolean adVideoAutoPlay(DockerListContext dockerListContext, ViewHolder viewHolder, boolean isFlowSelect, boolean isNewStrategy);

    boolean isAdVideoAutoPlayForNewStrategy(ViewHolder viewHolder);
}

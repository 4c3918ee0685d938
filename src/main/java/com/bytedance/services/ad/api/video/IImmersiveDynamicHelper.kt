/*
 * Declares a service contract that sets up a floating dynamic ad video over a feed cell and
 * returns the resulting video holder.
 */
package com.bytedance.services.ad.api.video

import android.view.ViewGroup

import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.article.common.model.ad.feed.FeedAd
import com.bytedance.news.common.service.manager.IService
import com.ss.android.ad.vangogh.feed.INativeAdVideoHolder
import com.ss.android.article.base.feature.feed.docker.DockerListContext
import com.ss.android.video.api.player.controller.IFeedVideoController

interface IImmersiveDynamicHelper : IService {

    /**
     * Every argument is nullable and so is the returned holder; addVideoListener is taken as a
     * plain flag.
     */
    fun initDynamicAdVideoFloat(context: DockerListContext?, cellRef: CellRef?, feedAd: FeedAd?, dynamicAdViewGroup: ViewGroup?, feedController: IFeedVideoController?, addVideoListener: Boolean): INativeAdVideoHolder?

}

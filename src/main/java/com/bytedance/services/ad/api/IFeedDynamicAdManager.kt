/*
 * Service contract that inflates dynamic ad views into feed items from the list context, a view
 * holder, a cell, a position and a view type.
 */
package com.bytedance.services.ad.api

import com.bytedance.android.feedayers.docker.ViewHolder
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.news.common.service.manager.IService
import com.ss.android.ad.vangogh.feed.IDynamicAdAnchorEventHandler
import com.ss.android.ad.vangogh.feed.IDynamicAdViewHolder
import com.ss.android.ad.vangogh.video.IDynamicAdVideoControllerHolder
import com.ss.android.article.base.feature.feed.docker.DockerListContext

interface IFeedDynamicAdManager : IService {
    /**
     * Generic over a docker view holder and its cell; both type bounds are nullable, and the
     * context and event handler may also be null.
     */
    fun <T : ViewHolder<out CellRef>?, D : CellRef?> inflateDynamicFeedAdView(context: DockerListContext?, holder: T, cellRef: D, position: Int, viewType: Int, eventHandler: IDynamicAdAnchorEventHandler?)
    /**
     * Variant for dynamic-ad view holders that also takes an optional video controller holder.
     */
    fun <T : IDynamicAdViewHolder?, D : CellRef?> inflateDynamicFeedAdView(context: DockerListContext?, holder: T, cellRef: D, position: Int, viewType: Int, eventHandler: IDynamicAdAnchorEventHandler?, videoControllerHolder: IDynamicAdVideoControllerHolder?)
}

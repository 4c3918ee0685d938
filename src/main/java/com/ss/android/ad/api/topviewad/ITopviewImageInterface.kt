/*
 * Reads, from a feed docker view holder, the displayed ad image view and the splash feed model.
 * Both accept a null holder, but the model getter must still return a non-null model.
 */
package com.ss.android.ad.api.topviewad

import android.view.View

import com.bytedance.android.feedayers.docker.IDockerItem
import com.bytedance.android.feedayers.docker.ViewHolder
import com.ss.android.newmedia.splash.SplashFeedModel

interface ITopviewImageInterface {

    /**
     * 从Docker获取显示的广告View
     */
    fun getDockerImageView(viewHolder: ViewHolder<IDockerItem>?): View?

    /**
     * 从Docker获取显示的广告数据
     */
    fun getSplashFeedModel(viewHolder: ViewHolder<IDockerItem>?, splashFeedModel: SplashFeedModel?): SplashFeedModel
}

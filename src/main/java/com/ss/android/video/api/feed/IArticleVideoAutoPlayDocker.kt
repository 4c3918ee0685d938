/*
 * Declares one hook through which a feed docker handles video auto-play for a view holder, with
 * release and refresh flags and a Boolean result.
 */
package com.ss.android.video.api.feed

import com.bytedance.android.feedayers.docker.ViewHolder
import com.ss.android.article.base.feature.feed.docker.DockerListContext

interface IArticleVideoAutoPlayDocker {
    fun articleVideoAutoPlay(context: DockerListContext?, holder: ViewHolder<*>?, isRelease: Boolean, isFromRefresh: Boolean): Boolean
}

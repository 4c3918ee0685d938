package com.ss.android.video.api.adapter.holder

import com.ss.android.article.base.feature.feed.docker.DockerListContext
import com.ss.android.video.api.feed.IFeedVideoControllerContext
import com.ss.android.video.api.player.controller.IFeedVideoController

/**
 * Checks the fragment first, then its activity. A null receiver, a missing fragment, or neither
 * implementing the interface gives null.
 */
fun DockerListContext?.getVideoControllerContext() : IFeedVideoControllerContext? {
    return this?.run {
        (@Suppress("WM_COMPAT_EXACT") fragment as? IFeedVideoControllerContext)
                ?:(@Suppress("WM_COMPAT_EXACT") fragment?.activity as? IFeedVideoControllerContext)
    }
}

fun DockerListContext?.getVideoController(): IFeedVideoController? {
    return this?.run {
        (@Suppress("WM_COMPAT_EXACT") fragment as? IFeedVideoControllerContext)
                ?:(@Suppress("WM_COMPAT_EXACT") fragment?.activity as? IFeedVideoControllerContext)
    }?.videoController
}

/**
 * Same lookup, but asks the context's tryGetVideoController instead of reading its videoController
 * property.
 */
fun DockerListContext?.tryGetVideoController(): IFeedVideoController? {
    return this?.run {
        (@Suppress("WM_COMPAT_EXACT") fragment as? IFeedVideoControllerContext)
                ?:(@Suppress("WM_COMPAT_EXACT") fragment?.activity as? IFeedVideoControllerContext)
    }?.tryGetVideoController()
}

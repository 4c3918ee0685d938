/*
 * Callbacks for a gif load: one when loading starts, one with its success.
 */
package com.bytedance.ugc.ugcapi.ugc

/**
 * gif 图片的loading状态监听
 *
 */
interface GifLoadingStatusListener {
    fun onStartLoading()
    fun onResult(isSuccess: Boolean)
}

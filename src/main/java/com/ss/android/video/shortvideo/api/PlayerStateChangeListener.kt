/*
 * Observer for controller state changes; it mirrors IPlayerListener but reports playback end with
 * a loop count and omits load-state and status exceptions.
 */
package com.ss.android.video.shortvideo.api

// 收纳所有监听状态
interface PlayerStateChangeListener {

    fun onPrepared(totalDurationMs: Long)

    fun onRenderStart()

    fun onError(extra: Int, errorCode: Int)

    fun onBuffering(bufferFlag: Boolean)

    fun onPlayEnd(loopCount: Int)

    fun onProgressAndTimeUpdate(currentMs: Long, totalMs: Long)

    fun onFetchedVideoInfo()

    fun onBufferingUpdate(percent: Int)
}

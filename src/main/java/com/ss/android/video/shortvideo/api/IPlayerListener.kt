/*
 * Callbacks for player events: buffering state and percent, preparation with total duration, first
 * render, progress in milliseconds, completion, and error or status codes.
 */
package com.ss.android.video.shortvideo.api

interface IPlayerListener {

    fun onBufferingUpdate(percent: Int)

    fun onPrepared(totalDurationMs: Long)

    fun onRenderStart()

    fun onError(extra: Int, errorCode: Int)

    fun onBuffering(bufferFlag: Boolean)

    fun onCompletion()

    fun onProgressAndTimeUpdate(currentMs: Long, totalMs: Long)

    fun onFetchedVideoInfo()

    fun onLoadStateError()
    fun onVideoStatusException(status: Int)
}

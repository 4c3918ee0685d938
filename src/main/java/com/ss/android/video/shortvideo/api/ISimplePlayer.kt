/*
 * Lower-level player contract with three ways to prepare a source: URL with key, video id, or
 * local path, the same fields PrepareData carries. unregisterPlayerListener takes no argument, so
 * removal is not per listener, and setSurface accepts null.
 */
package com.ss.android.video.shortvideo.api

import android.view.Surface

interface ISimplePlayer {

    fun prepareByUrl(url: String, key: String)

    fun prepareById(videoID: String)

    fun prepareByLocalPath(localPath: String)

    fun start()

    fun pause()

    fun resume()

    fun seekTo(millSecond: Int)

    fun stop()

    fun isPlaying(): Boolean

    fun reset()

    fun release()

    fun isSystemPlayer(): Boolean

    fun setLooping(looping: Boolean)

    fun getDuration(): Long

    fun getPlayDuration(): Long

    fun getCurrentPosition(): Long

    fun setSurface(surface: Surface?)

    fun registerPlayerListener(listener: IPlayerListener)

    fun unregisterPlayerListener()

    fun setEngineIsMute(isMute: Boolean)
}

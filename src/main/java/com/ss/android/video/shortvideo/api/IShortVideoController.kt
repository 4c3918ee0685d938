/*
 * Playback controller prepared from a PrepareData bundle, with start, pause, resume, seek, stop,
 * reset and release controls plus position and duration queries. Listeners are
 * PlayerStateChangeListener instances, registered and unregistered by passing the same object,
 * unlike ISimplePlayer's argument-free removal.
 */
package com.ss.android.video.shortvideo.api

import android.view.Surface
import com.ss.android.video.shortvideo.model.PrepareData

interface IShortVideoController {

    fun prepare(prepareData: PrepareData)

    fun start()

    fun pause()

    fun resume()

    fun seekTo(millSecond: Int)

    fun stop()

    fun isPlaying(): Boolean

    fun reset()

    fun release()

    fun isSystemPlayer(): Boolean

    fun isPreloaded(): Int

    fun getDuration(): Long

    fun setLooping(looping: Boolean)

    fun getPlayDuration(): Long

    fun getCurrentPosition(): Long

    fun setSurface(surface: Surface)

    fun registerPlayerStateListener(listener: PlayerStateChangeListener)

    fun unregisterPlayerStateListener(listener: PlayerStateChangeListener)

    fun setEngineIsMute(isMute: Boolean)

    companion object {

        // Event codes 0 to 7, each named after one PlayerStateChangeListener callback; the values
        // must stay distinct.
        const val MSG_PREPARED  = 0

        const val MSG_RENDER_START  = 1

        const val MSG_BUFFERING  = 2

        const val MSG_ERROR  = 3

        const val MSG_PLAY_END  = 4

        const val MSG_PROGRESS_UPDATE  = 5

        const val MSG_FETCHED_VIDEO_INFO  = 6

        const val MSG_BUFFERING_UPDATE  = 7

    }

}

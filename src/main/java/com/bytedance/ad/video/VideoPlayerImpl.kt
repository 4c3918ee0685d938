/*
 * Wraps one MediaPlayer at a time. load releases any previous player, builds a new one and
 * prepares it asynchronously, reporting the duration and then state 1 when it is ready. play,
 * download and resume (when not playing) all start the current player, which reports state 2 and
 * posts a main-thread progress loop. pause and completion stop that loop. paused is set by pause
 * and cleared by start and release.
 */
package com.bytedance.ad.video

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper

/**
 * VideoPlayer on the platform's MediaPlayer; while playing it reports the position every 200 ms.
 */
class VideoPlayerImpl : VideoPlayer {
    private var player: MediaPlayer? = null
    private var listener: CallRecordListener? = null
    private var paused = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reports the position, then reschedules only while playing, so the loop ends on its own once
     * playback stops.
     */
    private val progressTask = object : Runnable {
        override fun run() {
            val current = player ?: return
            if (current.isPlaying) {
                listener?.onPlayProgress(current.currentPosition)
                handler.postDelayed(this, 200)
            }
        }
    }

    override fun load(url: String) {
        // Also stops the old progress loop and reports state 5 for the old player before the new
        // one exists.
        release()
        val created = MediaPlayer()
        player = created
        try {
            created.setDataSource(url)
            created.setOnPreparedListener {
                listener?.onPlayDuration(it.duration)
                listener?.onPlayStateChanged(1)
            }
            created.setOnCompletionListener {
                handler.removeCallbacks(progressTask)
                listener?.onPlayStateChanged(4)
            }
            created.setOnErrorListener { _, what, _ ->
                listener?.onPlayError("录音播放失败($what)")
                // Returning true marks the error handled, so MediaPlayer does not go on to call
                // the completion listener.
                true
            }
            created.prepareAsync()
        } catch (e: Exception) {
            // setDataSource or prepareAsync can throw here; the new player stays assigned but
            // never reaches state 1.
            listener?.onPlayError("录音播放失败")
        }
    }

    override fun play(url: String) {
        start()
    }

    override fun resume(url: String?) {
        if (player?.isPlaying == true) pause() else start()
    }

    override fun download(url: String) {
        start()
    }

    override fun setMode(mode: Int) {
        // The value is taken as a position in milliseconds.
        player?.seekTo(mode)
    }

    override fun pause() {
        val current = player ?: return
        if (current.isPlaying) {
            current.pause()
            paused = true
            handler.removeCallbacks(progressTask)
            listener?.onPlayStateChanged(3)
        }
    }

    override fun isPaused(): Boolean = paused

    override fun release() {
        handler.removeCallbacks(progressTask)
        // With no player nothing is reported, so state 5 is sent once per player even if release
        // runs twice.
        val current = player ?: return
        player = null
        paused = false
        current.release()
        listener?.onPlayStateChanged(5)
    }

    override fun setListener(listener: CallRecordListener) {
        this.listener = listener
    }

    private fun start() {
        val current = player ?: return
        current.start()
        paused = false
        listener?.onPlayStateChanged(2)
        handler.post(progressTask)
    }
}

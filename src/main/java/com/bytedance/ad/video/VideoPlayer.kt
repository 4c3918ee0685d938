package com.bytedance.ad.video

/**
 * Plays one call recording at a time for the call record tabs.
 */
interface VideoPlayer {
    /** Prepares the recording; the listener hears state 1 once it can play. */
    fun load(url: String)

    /** Starts the prepared recording. */
    fun play(url: String)

    /** Switches the recording between playing and paused. */
    fun resume(url: String?)

    /** Continues the paused recording. */
    fun download(url: String)

    /** Moves the recording to the position, in milliseconds. */
    fun setMode(mode: Int)

    fun pause()

    fun isPaused(): Boolean

    fun release()

    fun setListener(listener: CallRecordListener)
}

package com.bytedance.ad.video

/**
 * Told by the call recording player what it is doing. States: 1 prepared, 2 playing, 3 paused,
 * 4 finished, 5 released.
 */
interface CallRecordListener {
    /** The position played so far, in milliseconds. */
    fun onPlayProgress(index: Int)

    /** The recording's length, in milliseconds. */
    fun onPlayDuration(totalDuration: Int)

    fun onPlayStateChanged(states: Int)

    fun onPlayError(message: String)
}

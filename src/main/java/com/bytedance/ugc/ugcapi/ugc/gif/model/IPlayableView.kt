/*
 * Contract for a view that plays an animated image through a Drawee controller, reports how much
 * of it is visible, and answers whether playback may start or go on when checked against a
 * threshold.
 */
package com.bytedance.ugc.ugcapi.ugc.gif.model

import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder

interface IPlayableView {
    fun getMyController(): DraweeController?

    fun getVisiblePercent(): Float

    fun isSingle(): Boolean

    fun isPlaying(): Boolean

    fun isDownloaded(): Boolean

    fun getMyControllerBuilder(): SimpleDraweeControllerBuilder

    fun setSingle(single: Boolean)

    fun play()

    fun stopPlay()

    fun onMoveToRecycle()

    fun canKeepPlaying(stopThreshold: Float): Boolean

    fun canPlay(playThreshold: Float): Boolean
}

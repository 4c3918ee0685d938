package com.bytedance.ies.xelement

import android.content.Context
import com.airbnb.lottie.LottieAnimationView

class LynxLottieAnimationView(context: Context?) : LottieAnimationView(context) {
    var mAutoPlay: Boolean = false
    private var wasPlayingOnDetach = false

    // Resume playback that was running when the view was detached.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Needs auto-play and the flag set at an earlier detach. a() is skipped while e() holds.
        if (mAutoPlay && wasPlayingOnDetach && !e()) {
            a()
        }
    }

    override fun onDetachedFromWindow() {
        // Checked before super.onDetachedFromWindow() and f() run, so the flag records e() as it
        // stood before detaching.
        if (e()) {
            wasPlayingOnDetach = true
        }
        super.onDetachedFromWindow()
        f()
    }
}

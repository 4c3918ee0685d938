package com.bytedance.ies.xelement

import android.content.Context
import com.airbnb.lottie.LottieAnimationView

class LynxLottieAnimationView(context: Context?) : LottieAnimationView(context) {
    var mAutoPlay: Boolean = false
    private var wasPlayingOnDetach = false

    // Resume playback that was running when the view was detached.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Needs auto-play and the flag set at an earlier detach. Skipped while already animating.
        if (mAutoPlay && wasPlayingOnDetach && !isAnimating()) {
            resumeAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        // Checked before super.onDetachedFromWindow() and the pause run, so the flag records
        // whether it was animating before detaching.
        if (isAnimating()) {
            wasPlayingOnDetach = true
        }
        super.onDetachedFromWindow()
        pauseAnimation()
    }
}

/*
 * Plays the delayed entrance animation for a topview view. startFeedAnim posts a task that makes
 * the view visible and runs a fade-in together with a 3D rotation. The companion also holds the
 * timing constants for the splash and feed animations, all in milliseconds. Each call builds its
 * own AnimationSet, so calls share nothing.
 */
package com.ss.android.ad.topview

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import com.ss.android.ad.anim.Rotate3dAnimation
import com.ss.android.common.animate.CubicBezierInterpolator

class TopviewAnimUtils {

    companion object {

        /**
         * 开屏视频首次发消息到第一帧播放中间的时间
         */
        const val ANIM_SPLASH_DUEATION = 400L

        /**
         * 开屏视频首次发消息到第一帧播放alpha动画的延迟时间
         */
        const val ANIM_SPLASH_ALPHA_DELAY_DUEATION = 60L

        /**
         * 开屏视频首次发消息到第一帧播放alpha动画的时间
         */
        const val ANIM_SPLASH_ALPHA_DUEATION = 238L

        /**
         * 小视频首次发消息到翻转完成的时间
         */
        const val ANIM_FEED_DUEATION = 240L + 300L

        /**
         * 翻转动画延迟时间
         */
        const val ANIM_FEED_ANIM_DELAY_DUEATION = 100L

        /**
         * Does nothing when imageView is null, because postDelayed is only reached through the
         * safe call. delayTime is in milliseconds.
         */
        fun startFeedAnim(imageView: View?, delayTime: Long) {
            imageView?.postDelayed({
                imageView?.visibility = View.VISIBLE

                val animSet = AnimationSet(true)
                val alphaAnim = AlphaAnimation(0f, 1f)
                // The size-based arguments are read when the task runs. A 200x400 view, for
                // example, gives 100f, 200f and 1.5 * 200 = 300f.
                val rotateAnim = Rotate3dAnimation(90f, 0f, (imageView.width / 2).toFloat(),
                        (imageView.height / 2).toFloat(), 1.5f * (imageView.height / 2), false, 0)

                // The set's 540 ms duration (240 + 300) applies to both children, and
                // AnimationSet(true) makes them share one interpolator.
                animSet.duration = ANIM_FEED_DUEATION
                animSet.interpolator = CubicBezierInterpolator(9)

                animSet.addAnimation(alphaAnim)
                animSet.addAnimation(rotateAnim)
                animSet.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                    }

                    override fun onAnimationStart(animation: Animation?) {
                        imageView?.visibility = View.VISIBLE
                    }
                })
                imageView?.startAnimation(animSet)
            }, delayTime)
        }
    }
}

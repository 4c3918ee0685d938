/*
 * Animator listener that also reports per-frame progress as the current and total frame numbers.
 */
package com.ss.android.vangogh.views.lottie;

import android.animation.Animator;

public interface ILottieAnimationListener extends Animator.AnimatorListener {

    /**
     * 当前播放帧
     */
    void onAnimationUpdate(Animator animation, int currentFrame, int totalFrame);
}

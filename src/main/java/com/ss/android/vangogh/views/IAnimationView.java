/*
 * Views that take an animator set and start it on request.
 */
package com.ss.android.vangogh.views;

import android.animation.AnimatorSet;

public interface IAnimationView {
    void startAnimation();

    void setViewAnimation(AnimatorSet animatorSet);
}

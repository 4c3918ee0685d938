/*
 * Animation helpers for the download list: one update listener drives a view's height and alpha
 * from an int ValueAnimator, and one Animator listener with empty callbacks can be subclassed.
 */
package com.ss.android.article.base.feature.download.downloadmanage;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

class AnimatorHelper {

    static class ViewHeightAniamtorListener implements ValueAnimator.AnimatorUpdateListener {

        private View mTargetView;
        private ViewGroup.LayoutParams mLayoutParams;
        private boolean mIsFadeIn;

        ViewHeightAniamtorListener(View targetView, boolean fadein) {
            mTargetView = targetView;
            // The layout params are read once and then changed in place on every frame.
            mLayoutParams = targetView.getLayoutParams();
            mIsFadeIn = fadein;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animated value is cast to int, so the animator must be built with ofInt. For a
            // fade-out from 120 to 0, a value of 90 means fraction 0.25, so alpha becomes 0.75.
            mLayoutParams.height = (int) animation.getAnimatedValue();
            mTargetView.setLayoutParams(mLayoutParams);
            if (mIsFadeIn) {
                mTargetView.setAlpha(animation.getAnimatedFraction());
            } else {
                mTargetView.setAlpha(1f - animation.getAnimatedFraction());
            }
        }
    }

    /**
     * All four callbacks are empty, so a subclass overrides only the ones it needs.
     */
    static class SimpleAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }
}

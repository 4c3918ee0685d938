/*
 * Runs short property animations on share panel views; each is built and started at once, and no
 * handle is returned to the caller. One routine fades and scales a single view in or out, while
 * the others tween layout heights, margins or widths. Sizes are written through the view's layout
 * params on every frame, so each target view must already have layout params when its animation
 * starts.
 */
package com.bytedance.services.share.impl.rocket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.common.animate.CubicBezierInterpolator;

public class RocketAnimationUtils {

    /**
     * With show true, the view goes from transparent at half size to opaque at full size in 160
     * ms; with show false, the reverse.
     */
    public static void selectedAnimation(final View view, final boolean show){
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(view, "alpha", show ? 0f : 1f, show? 1f : 0f);
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", show ? 0.5f : 1f, show? 1f : 0.5f);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", show ? 0.5f : 1f, show? 1f : 0.5f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorAlpha, animatorScaleX, animatorScaleY);
        animatorSet.setDuration(160);
        animatorSet.setInterpolator(new CubicBezierInterpolator(8));
        // The view is made visible at the start so a fade-in can be seen. It becomes GONE only at
        // the end of a fade-out, after reaching alpha 0 and scale 0.5.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                UIUtils.setViewVisibility(view, show ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                UIUtils.setViewVisibility(view, View.VISIBLE);
            }
        });
        if (animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        animatorSet.start();

    }

    /**
     * With show true, friendView's height moves from startHeight to endHeigh while shareView
     * collapses to zero height and zero bottom margin and fades out. With show false, each of
     * these runs in reverse.
     */
    public static void shareInputPanelAnimation(final View friendView, final View shareView, final int startHeight, final int endHeigh, final int shareViewHeigh, final boolean show, final boolean friendsFlag){
        // 8 dp converted to pixels: the bottom margin shareView has when fully open.
        final int target = (int)UIUtils.dip2Px(friendView.getContext(), 8);

        ValueAnimator animator = ValueAnimator.ofInt(show ? startHeight : endHeigh, show ? endHeigh : startHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer height = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = friendView.getLayoutParams();
                layoutParams.height = height;
                friendView.setLayoutParams(layoutParams);
            }
        });
        animator.setDuration(240);
        // friendView's resize starts 2 ms after the other animations when friendsFlag is set,
        // otherwise 15 ms after.
        animator.setStartDelay(friendsFlag ? 2 : 15);

        ValueAnimator animator1 = ValueAnimator.ofFloat(show ? 1 : 0, show ? 0 : 1);
        animator1.setDuration(240);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                // The cast requires shareView's parent to give it MarginLayoutParams; otherwise
                // every frame throws ClassCastException.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) shareView.getLayoutParams();
                // One value scales both size and margin: with value 0.5, shareViewHeigh 100 and
                // target 16 px, shareView gets height 50 and bottom margin 8.
                layoutParams.height = (int)(value * shareViewHeigh);
                layoutParams.bottomMargin = (int)(value * target);
                shareView.setLayoutParams(layoutParams);
            }
        });

        ObjectAnimator shareInputAlpha = ObjectAnimator.ofFloat(shareView, "alpha", show? 1f : 0f, show? 0f : 1f);
        // The fade takes 120 ms, half of the 240 ms resize, so it finishes halfway through the
        // size change.
        shareInputAlpha.setDuration(120);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator, animator1, shareInputAlpha);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After a show, friendView returns to WRAP_CONTENT so later content changes can
                // resize it, instead of it staying fixed at endHeigh.
                if (show) {
                    ViewGroup.LayoutParams layoutParams = friendView.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    friendView.setLayoutParams(layoutParams);
                }
            }
        });

        animatorSet.start();
    }

    public static void shareInputLengthAnimation(final View view, final int oldWidth, final int newWidth) {
        // The animation runs on floats and each frame truncates to int; for example, animating 100
        // to 200 may pass 150.7, giving a width of 150.
        ValueAnimator animator = ValueAnimator.ofFloat(oldWidth, newWidth);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                int newWidth = (int)(value * 1f);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = newWidth;
                view.setLayoutParams(layoutParams);
            }
        });
        animator.setInterpolator(new CubicBezierInterpolator(8));
        animator.setDuration(160);
        animator.start();

    }

}

/*
 * Builds an animator that fades a view's background between two colors. The three shorter
 * overloads only fill in defaults (a fixed color pair and 1000 ms) and forward to the
 * four-argument version. That version does the work and returns the animator without starting it,
 * so the caller must call start().
 */
package com.bytedance.components.comment.util;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class CommentBackHighLightAnimatorUtil {

    public static Animator getBackgroundColorAnimation(View view) {
        return getBackgroundColorAnimation(view, 0xFFFFFAD9, 0x00FFFAD9, 1000);
    }

    public static Animator getBackgroundColorAnimation(View view, long duration) {
        return getBackgroundColorAnimation(view, 0xFFFFFAD9, 0x00FFFAD9, duration);
    }

    public static Animator getBackgroundColorAnimation(View view, int fromColor, int toColor) {
        return getBackgroundColorAnimation(view, fromColor, toColor, 1000);
    }

    public static Animator getBackgroundColorAnimation(final View view, int fromColor, int toColor, long duration) {
        // A null view gives a null animator, so callers must check the result before starting it.
        if (view == null) return null;
        // ArgbEvaluator blends alpha, red, green and blue separately, and the linear interpolator
        // keeps the blend proportional to elapsed time. With the defaults, which differ only in
        // the top byte, only the alpha value changes.
        ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        colorAnimator.setDuration(duration);
        colorAnimator.setInterpolator(new LinearInterpolator());
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame's color goes straight into setBackgroundColor, which replaces any
                // background drawable the view had before.
                int color = (int) valueAnimator.getAnimatedValue();
                view.setBackgroundColor(color);
            }
        });
        return colorAnimator;
    }
}

/*
 * Builds a linear ValueAnimator that fades a view's background from one ARGB color to another,
 * writing each interpolated color straight to the view on every frame. The two shorter overloads
 * only fill in defaults and delegate to the four-argument version. Callers must start the returned
 * animator themselves, and a null view yields null.
 */
package com.bytedance.article.common.utils;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class BackHighLightAnimatorUtil {

    public static Animator getBackgroundColorAnimation(View view, long duration){
        // 从不透明的高亮色渐变到同色的完全透明
        int mStartColor = 0xFFFFFAD9;
        int mEndColor = 0x00FFFAD9;
        return getBackgroundColorAnimation(view, mStartColor, mEndColor, duration);
    }

    public static Animator getBackgroundColorAnimation(View view, int fromColor, int toColor){
        // Delegates with a fixed duration of 1000 ms.
        return getBackgroundColorAnimation(view, fromColor, toColor, 1000);
    }

    public static Animator getBackgroundColorAnimation(View view, int fromColor, int toColor, long duration){
        if(view == null){
            return null;
        }

        // ArgbEvaluator interpolates each channel separately, so halfway through the default fade
        // the alpha is about half while the RGB part stays the same.
        ValueAnimator animator =  ValueAnimator.ofObject( new ArgbEvaluator(), fromColor, toColor);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int color = (int) animation.getAnimatedValue();
                view.setBackgroundColor(color );
            }
        });
        return animator;
    }

}

/*
 * Creates ObjectAnimators that fade, slide and shake views, and returns them unstarted, so the
 * caller must call start. The alpha, translationX and translationY helpers keep one animator per
 * view for each property, in a view tag keyed by a resource id. A later call on the same view
 * reuses that animator: it clears the start delay, cancels the animator if it is running, drops
 * old listeners, and sets the new values, duration and shared decelerate interpolator. The shake
 * helpers build a new animator on every call. isAnimating and cancelAnimation read the view's
 * plain tag, not these keyed tags.
 */
package com.ss.android.account.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.ss.android.account.api.R;

public class AnimationUtils {

    public static final long DEFAULT_DURATION = 260;

    private static final Interpolator sInterpolator = new DecelerateInterpolator();

    private AnimationUtils() { }

    public static Animator animateFadeIn(View view) {
        // A null argument resolves to the listener overload, since a long cannot be null, giving
        // the default duration and no listener.
        return animateFadeIn(view, null);
    }

    public static Animator animateFadeIn(View view, long duration) {
        return animateAlpha(view, 0f, 1f, duration, null);
    }

    public static Animator animateFadeIn(View view, Animator.AnimatorListener listener) {
        return animateAlpha(view, 0f, 1f, DEFAULT_DURATION, listener);
    }

    /**
     * Starting from the current alpha lets a half-finished fade continue without a jump, e.g. from
     * 0.4 up to 1.
     */
    public static Animator animateFadeInFromCurrent(View view) {
        return animateAlpha(view, view.getAlpha(), 1f, DEFAULT_DURATION, null);
    }

    public static Animator animateFadeOut(View view) {
        return animateFadeOut(view, null);
    }

    public static Animator animateFadeOut(View view, long duration) {
        return animateAlpha(view, 1f, 0f, duration, null);
    }

    public static Animator animateFadeOut(View view, Animator.AnimatorListener listener) {
        return animateAlpha(view, 1f, 0f, DEFAULT_DURATION, listener);
    }

    public static Animator animateFadeOutFromCurrent(View view) {
        return animateAlpha(view, view.getAlpha(), 0f, DEFAULT_DURATION, null);
    }

    public static Animator animateAlpha(View view, float from, float to, long duration,
                                        Animator.AnimatorListener listener) {
        ObjectAnimator animator = (ObjectAnimator) view.getTag(R.id.view_animation_alpha_tag);

        if (animator == null) {
            animator = ObjectAnimator.ofFloat(view, "alpha", from, to);
            view.setTag(R.id.view_animation_alpha_tag, animator);
        } else {
            // Clears any start delay a caller set on an earlier use of the cached animator.
            animator.setStartDelay(0);
        }

        // Listeners are removed before cancel here, so the previous caller's listener gets no
        // cancel or end callback.
        animator.removeAllListeners();

        if (animator.isRunning()) {
            animator.cancel();
        }

        // Added after the cancel, so the new listener does not see the old run being cancelled.
        if (null != listener)
            animator.addListener(listener);

        // Overwrites the values given at creation, so every call animates from this call's from to
        // its to.
        animator.setFloatValues(from, to);
        animator.setInterpolator(sInterpolator);
        animator.setDuration(duration);

        return animator;
    }

    public static Animator animateTransX(View view, int from, int to) {
        // 260 is the same value as DEFAULT_DURATION.
        return AnimationUtils.animateTransX(view, from, to, 260);
    }

    public static Animator animateTransX(View view, int from, int to, long duration) {

        ObjectAnimator animator = (ObjectAnimator) view.getTag(R.id.view_animation_transX_tag);

        if (animator == null) {
            animator = ObjectAnimator.ofFloat(view, "translationX", from, to);
            view.setTag(R.id.view_animation_transX_tag, animator);
        } else {
            animator.setStartDelay(0);
        }

        // Unlike animateAlpha, listeners are cleared only after cancel(). Old listeners therefore
        // see the cancel, and none stays attached for the next run.
        if (animator.isRunning()) {
            animator.cancel();
        }
        animator.removeAllListeners();

        animator.setFloatValues(from, to);
        animator.setInterpolator(sInterpolator);
        animator.setDuration(duration);

        return animator;
    }

    public static Animator animateTransY(View view, int from, int to) {
        return AnimationUtils.animateTransY(view, from, to, 260);
    }

    public static Animator animateTransY(View view, int from, int to, long duration) {

        ObjectAnimator animator = (ObjectAnimator) view.getTag(R.id.view_animation_transY_tag);

        if (animator == null) {
            animator = ObjectAnimator.ofFloat(view, "translationY", from, to);
            view.setTag(R.id.view_animation_transY_tag, animator);
        } else {
            animator.setStartDelay(0);
        }

        // Cancels before clearing listeners, in the same order as animateTransX.
        if (animator.isRunning()) {
            animator.cancel();
        }
        animator.removeAllListeners();

        animator.setFloatValues(from, to);
        animator.setInterpolator(sInterpolator);
        animator.setDuration(duration);

        return animator;
    }


    public static Animator animateShake(View view) {
        // 5 dp converted to pixels and truncated, e.g. 10 px at density 2.
        int shakeLen = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, view.getResources()
                .getDisplayMetrics());
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, -shakeLen);
        // CycleInterpolator maps progress onto a sine wave, so the view swings between -shakeLen
        // and +shakeLen five times in 600 ms and ends back at 0.
        animator.setInterpolator(new CycleInterpolator(5f));
        animator.setDuration(600);
        return animator;
    }


    public static Animator animateWeakShake(View view) {
        int shakeLen = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, view.getResources()
                .getDisplayMetrics());
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, -shakeLen);
        // A milder variant: three swings in 400 ms over the same distance.
        animator.setInterpolator(new CycleInterpolator(3));
        animator.setDuration(400);
        return animator;
    }



    /**
     * Reads the view's plain tag. A tag that is not an Animator counts as not animating.
     */
    public static boolean isAnimating(View view) {
        return view.getTag() instanceof Animator && ((Animator)view.getTag()).isRunning();
    }

    public static void cancelAnimation(View view) {
        // Listeners are removed before cancel, so none of them is told about the cancellation.
        if (isAnimating(view)) {
            ((Animator)view.getTag()).removeAllListeners();
            ((Animator)view.getTag()).cancel();
        }
    }
}

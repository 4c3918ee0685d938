/*
 * Builds property-animator sets for a view from the same JSON shape, and repeats them by
 * rebuilding instead of using animator repeat counts. parse asks parseAnimatorSet for a set whose
 * actions run one after another. When a listener is given, or iterationCount is positive or -1,
 * parse attaches an end handler that rebuilds and restarts the animation until the count runs out.
 * parseAction groups the animates of one action so they start together with a shared duration,
 * interpolator and start delay. parseAnimate turns each animate into ObjectAnimators on view
 * properties, or into ValueAnimators that write the background color or the layout size;
 * getFloatArgs and getColorArgs read the args, leaving bad entries at 0.
 */
package com.ss.android.vangogh.animation.json;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.ss.android.vangogh.animation.IAnimatorListener;
import com.ss.android.vangogh.animation.interpolator.InterpolatorFactory;
import com.ss.android.vangogh.yoga.TTYogaLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标准{@link Animator}动画的解析器
 */

public class JsonAnimatorParser {

    /**
     * Passes no listener, so a repeat handler is attached only when iterationCount is positive or
     * -1.
     */
    public static AnimatorSet parse(final View target, JSONObject data) {
        return parse(target, data, null);
    }

    /**
     * Returns the first-round set unstarted, and the caller must start it. Returns null if
     * anything here throws, for example on a null target.
     */
    public static AnimatorSet parse(final View target, JSONObject data, final IAnimatorListener animatorListener) {
        try {
            target.clearAnimation();
            final AnimatorSet set = parseAnimatorSet(target, data);
            int iterationCount = 0;
            // noneLimit is true whenever a listener is passed, so a listener alone is enough to
            // attach the end handler, even with no repeats.
            final boolean noneLimit = animatorListener != null;
            JSONObject options;
            if (data.has("option")) {
                options = data.getJSONObject("option");
                if (options.has("iterationCount")) {
                    // optInt gives 0 for a non-numeric value, which means no repeats.
                    iterationCount = options.optInt("iterationCount");
                }
            }
            final int allCount = iterationCount;
            final boolean isNoneLimit = iterationCount == -1;
            if (noneLimit || allCount > 0 || isNoneLimit) {
                // repeatTimes counts the rebuilds still to run. The value -1 means endless and is
                // never decremented. With iterationCount 2 the animation runs three times: onStart
                // reports 0, 1 and 2, and onEnd fires after the third run. With -1, onStart always
                // reports 0.
                final AtomicInteger repeatTimes = new AtomicInteger(allCount);

                if (set != null) {
                    set.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (animatorListener != null) {
                                animatorListener.onStart(allCount - repeatTimes.get());
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // set always refers to the first-round set. Later rounds carry this
                            // same handler on their own freshly built sets, so they are not
                            // reachable through the returned reference.
                            set.removeListener(this);
                            if (repeatTimes.get() == -1 || repeatTimes.get() > 0) {
                                if (repeatTimes.get() != -1) {
                                    repeatTimes.decrementAndGet();
                                }
                                // Each round is rebuilt from data, so start values, pivots and
                                // height or width deltas are read again from the view's state at
                                // that moment. A height delta that converts to 50 px therefore
                                // takes a 300 px view to 350 px and then to 400 px over two
                                // rounds.
                                AnimatorSet animatorSet = parseAnimatorSet(target, data);
                                if (animatorSet != null) {
                                    animatorSet.addListener(this);
                                    animatorSet.start();
                                }
                            } else {
                                // Reached once the count is used up or the set is cancelled.
                                if (animatorListener != null) {
                                    set.removeAllListeners();
                                    animatorListener.onEnd();
                                }
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            // Zeroing the counter stops any further rebuilds after the end
                            // callback that follows.
                            repeatTimes.set(0);
                            if (animatorListener != null) {
                                animatorListener.onCancel();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                }
            }
            return set;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Always returns a set, which may be empty. A JSONException anywhere, such as a missing
     * actions array or a non-object entry, skips playSequentially, so nothing plays. Actions that
     * parseAction rejects are simply left out.
     */
    private static AnimatorSet parseAnimatorSet(View target, JSONObject data) {
        AnimatorSet animatorSet = new AnimatorSet();
        try {
            JSONArray actions = data.getJSONArray("actions");
            List<Animator> animatorList = new ArrayList<>();
            for (int i = 0; i < actions.length(); i++) {
                AnimatorSet set = parseAction(target, actions.getJSONObject(i));
                if (null != set) {
                    animatorList.add(set);
                }
            }
            // Each action starts when the previous one ends, so its start delay counts from that
            // point.
            animatorSet.playSequentially(animatorList);
        } catch (JSONException e) {
        }

        return animatorSet;
    }

    /**
     * Returns null on null data or any parse error, and parseAnimatorSet then skips the action.
     */
    private static AnimatorSet parseAction(View target, JSONObject data) {
        if (data == null) {
            return null;
        }
        try {
            AnimatorSet set = new AnimatorSet();
            // AnimatorSet applies its duration to every child animator, so all animates of this
            // action share the option duration, which is 0 when none is given.
            set.setDuration(0);
            float pivotX = 0.0f;
            float pivotY = 0.0f;
            if (data.has("option")) {
                JSONObject options = data.getJSONObject("option");

                if (options.has("transformOrigin")) {
                    String transformOrigin = options.getString("transformOrigin");
                    if (!TextUtils.isEmpty(transformOrigin)) {
                        // transformOrigin gives percentages of the measured size, so "50% 50%" on
                        // a 200x100 view gives (100, 50). Any token count other than two or three
                        // leaves both pivots at 0, as does an unmeasured view.
                        String[] pivots = transformOrigin.split(" ");
                        int width = target.getMeasuredWidth();
                        int height = target.getMeasuredHeight();
                        if (pivots.length == 2 || pivots.length == 3) {
                            pivotX = Float.parseFloat(pivots[0].replace("%", "")) / 100 * width;
                            pivotY = Float.parseFloat(pivots[1].replace("%", "")) / 100 * height;
                        }
                    }
                }
                if (options.has("duration")) {
                    set.setDuration(options.getLong("duration"));
                }
                if (options.has("timingFunction")) {
                    Interpolator interpolator = InterpolatorFactory.getInterpolatorByName(options.getString("timingFunction"));
                    if (interpolator != null) {
                        set.setInterpolator(interpolator);
                    }
                }
                if (options.has("delay")) {
                    set.setStartDelay(options.getLong("delay"));
                }
            }
            JSONArray animates = data.getJSONArray("animates");
            for (int i = 0; i < animates.length(); i++) {
                AnimatorSet animate = parseAnimate(target, animates.getJSONObject(i), pivotX, pivotY);
                if (animate != null) {
                    // Each play call adds an independent node with no ordering, so all animates of
                    // one action start together.
                    set.play(animate);
                }
            }
            return set;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Returns an empty set for property, unknown types, a color with fewer than two colors, or a
     * size with no args. Returns null for a null target, wrong scale or translate arg counts, or
     * any exception.
     */
    private static AnimatorSet parseAnimate(final View target, JSONObject data, float pivotX, float pivotY) {
        if (target == null) {
            return null;
        }
        try {
            String type = data.getString("type");
            // optJSONArray gives null when args is absent, and getFloatArgs and getColorArgs turn
            // that into an empty array.
            JSONArray argsJSON = data.optJSONArray("args");
            AnimatorSet animatorSet = new AnimatorSet();

            switch (type) {
                case "alpha": {
                    // The args become keyframes. One value animates from the current alpha, and
                    // two or more values are passed through in turn.
                    animatorSet.play(ObjectAnimator.ofFloat(target, "alpha", getFloatArgs(argsJSON)));
                    break;
                }
                case "scale": {
                    // The pivot is set on the view itself and stays after the animation. A pivot
                    // that is not positive falls back to 0, the top-left corner.
                    target.setPivotX(pivotX > 0 ? pivotX : 0);
                    target.setPivotY(pivotY > 0 ? pivotY : 0);

                    float fromXScale;
                    float toXScale;
                    float fromYScale;
                    float toYScale;

                    float[] args = getFloatArgs(argsJSON);

                    // Two args give only end values, so each animator starts from the view's
                    // current scale. Four args are fromX, toX, fromY, toY.
                    if (args.length == 2) {
                        toXScale = args[0];
                        toYScale = args[1];
                        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "scaleX", toXScale);
                        animatorSet.play(animator);

                        animator = ObjectAnimator.ofFloat(target, "scaleY", toYScale);
                        animatorSet.play(animator);
                    } else if (args.length == 4) {
                        fromXScale = args[0];
                        toXScale = args[1];
                        fromYScale = args[2];
                        toYScale = args[3];

                        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "scaleX", fromXScale, toXScale);
                        animatorSet.play(animator);
                        animator = ObjectAnimator.ofFloat(target, "scaleY", fromYScale, toYScale);
                        animatorSet.play(animator);
                    } else {
                        return null;
                    }
                    break;
                }
                case "translate": {
                    float fromXDelta;
                    float toXDelta;
                    float fromYDelta;
                    float toYDelta;
                    float[] args = getFloatArgs(argsJSON);

                    // Two args are end offsets, animated from the current translation. Four args
                    // are fromX, toX, fromY, toY. Every arg goes through Dp2pXUtil.dp2px.
                    if (args.length == 2) {
                        fromXDelta = Dp2pXUtil.dp2px(args[0]);
                        fromYDelta = Dp2pXUtil.dp2px(args[1]);

                        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", fromXDelta);
                        animatorSet.play(animator);
                        animator = ObjectAnimator.ofFloat(target, "translationY", fromYDelta);
                        animatorSet.play(animator);
                    } else if (args.length == 4) {
                        fromXDelta = Dp2pXUtil.dp2px(args[0]);
                        toXDelta = Dp2pXUtil.dp2px(args[1]);
                        fromYDelta = Dp2pXUtil.dp2px(args[2]);
                        toYDelta = Dp2pXUtil.dp2px(args[3]);
                        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", fromXDelta, toXDelta);
                        animatorSet.play(animator);
                        animator = ObjectAnimator.ofFloat(target, "translationY", fromYDelta, toYDelta);
                        animatorSet.play(animator);
                    } else {
                        return null;
                    }
                    break;
                }
                case "rotate": {
                    float[] args = getFloatArgs(argsJSON);

                    target.setPivotX(pivotX > 0 ? pivotX : 0);
                    target.setPivotY(pivotY > 0 ? pivotY : 0);
                    // All args become rotation keyframes, so a single value rotates from the
                    // view's current rotation.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", args);
                    animatorSet.play(animator);
                    break;
                }
                case "property":
                    // property builds nothing and returns the empty set.
                    break;
                case "color": {
                    final int[] colors = getColorArgs(argsJSON);
                    // the update listener interpolates between the first two colors
                    if (colors.length < 2) {
                        break;
                    }

                    // A fraction runs from 0 to 1 and is mapped through ArgbEvaluator, so at 0.5
                    // each channel is halfway between the two colors. Colors after the second are
                    // ignored.
                    ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                    final ArgbEvaluator evaluator = new ArgbEvaluator();
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float fraction = Float.parseFloat(animation.getAnimatedValue().toString());
                            int color = Integer.parseInt(evaluator.evaluate(fraction, colors[0], colors[1]).toString());
                            Drawable background = target.getBackground();
                            // A GradientDrawable background is recolored in place, which keeps its
                            // shape. Any other background is replaced by a plain color.
                            if (background instanceof GradientDrawable) {
                                ((GradientDrawable) background).setColor(color);
                            } else {
                                target.setBackgroundColor(color);
                            }
                        }
                    });
                    animatorSet.play(animator);
                    break;
                }
                case "height": {
                    final float[] size = getFloatArgs(argsJSON);
                    if (size.length < 1) {
                        break;
                    }

                    // The arg is a dp delta added to the current layout height. A height of 300 px
                    // and a delta that converts to 100 px animate from 300 to 400. MATCH_PARENT
                    // and WRAP_CONTENT are negative constants, so the view's laid-out height is
                    // used as the start value instead.
                    final int curHeight = target.getLayoutParams().height < 0 ? target.getHeight() : target.getLayoutParams().height;
                    int targetHeight = (int) Dp2pXUtil.dp2px(size[0]) + curHeight;
                    ValueAnimator animator = ValueAnimator.ofInt(curHeight, targetHeight);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = Integer.parseInt(animation.getAnimatedValue().toString());

                            // For TTYogaLayout.LayoutParams, both setHeight and the plain height
                            // field are updated. requestLayout makes each frame's value take
                            // effect.
                            ViewGroup.LayoutParams lp = target.getLayoutParams();
                            if (lp instanceof TTYogaLayout.LayoutParams) {
                                ((TTYogaLayout.LayoutParams) lp).setHeight(value);
                                lp.height = value;
                            } else {
                                target.getLayoutParams().height = value;
                            }
                            target.requestLayout();
                        }
                    });
                    animatorSet.play(animator);
                    break;
                }
                case "width": {
                    final float[] size = getFloatArgs(argsJSON);
                    if (size.length < 1) {
                        break;
                    }

                    // This works like height. A WRAP_CONTENT view laid out 120 px wide, with a
                    // delta that converts to 60 px, animates from 120 to 180.
                    final int curWidth = target.getLayoutParams().width < 0 ? target.getWidth() : target.getLayoutParams().width;
                    int targetWidth = (int) Dp2pXUtil.dp2px(size[0]) + curWidth;
                    ValueAnimator animator = ValueAnimator.ofInt(curWidth, targetWidth);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = Integer.parseInt(animation.getAnimatedValue().toString());
                            ViewGroup.LayoutParams lp = target.getLayoutParams();
                            // For TTYogaLayout.LayoutParams, both setWidth and the width field are
                            // written before requestLayout applies them.
                            if (lp instanceof TTYogaLayout.LayoutParams) {
                                ((TTYogaLayout.LayoutParams) lp).setWidth(value);
                                lp.width = value;
                            } else {
                                target.getLayoutParams().width = value;
                            }
                            target.requestLayout();
                        }
                    });
                    animatorSet.play(animator);
                    break;
                }
            }
            return animatorSet;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Returns an empty array for null. Entries that do not parse as floats stay 0, so ["1", "x"]
     * gives [1, 0].
     */
    private static float[] getFloatArgs(JSONArray json) {
        if (json == null) {
            return new float[0];
        }
        float[] floatArray = new float[json.length()];
        for (int i = 0; i < json.length(); i++) {
            try {
                floatArray[i] = Float.valueOf(json.getString(i));
            } catch (Exception ex) {
                // ignore
            }
        }

        return floatArray;
    }

    /**
     * Color.parseColor throws on a string it cannot read; the exception is caught and that entry
     * stays 0. "#FF0000" parses to opaque red.
     */
    private static int[] getColorArgs(JSONArray json) {
        if (json == null) {
            return new int[0];
        }
        int[] intArray = new int[json.length()];
        for (int i = 0; i < json.length(); i++) {
            try {
                intArray[i] = Color.parseColor(json.getString(i));
            } catch (Exception ex) {
                // ignore
            }
        }
        return intArray;
    }

}

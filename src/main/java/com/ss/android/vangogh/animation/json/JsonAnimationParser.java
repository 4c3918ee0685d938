/*
 * Turns a JSON description into view Animation objects for a target view. parse reads the
 * top-level option block (fill mode, iteration count, direction), then hands each entry of actions
 * to parseAction. parseAction builds a child AnimationSet whose leaves share one interpolator, and
 * passes each entry of its animates array to parseAnimate, which builds a single alpha, scale,
 * translate or rotate animation. Actions are chained one after another by shifting each one's
 * start offset past the end of the one before it. The repeat count and mode chosen at the top are
 * pushed down to every leaf, and a level that throws returns null, so the level above skips it.
 */
package com.ss.android.vangogh.animation.json;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.ss.android.vangogh.animation.interpolator.InterpolatorFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JsonAnimation动画解析类
 */

public class JsonAnimationParser {

    /**
     * Returns an unstarted set that the caller attaches to the view. Returns null when data has no
     * actions array or a top-level value has the wrong type.
     */
    public static AnimationSet parse(View target, JSONObject data) {
        try {
            // Passing false lets every child keep its own interpolator.
            AnimationSet set = new AnimationSet(false);
            // These defaults mean no repeats, restarting on each repeat. They are kept in locals
            // because parseAction copies them onto every leaf animation.
            int repeatCount = 0;
            int repeatMode = Animation.RESTART;
            if (data.has("option")) {
                JSONObject options = data.getJSONObject("option");
                // Without an option block no fill flag is set at all. With one, anything other
                // than "backwards", including a missing fillModel, keeps the last frame after the
                // set ends.
                if (options.has("fillModel")) {
                    String fillModel = options.getString("fillModel");
                    if ("backwards".equals(fillModel)) {
                        set.setFillBefore(true);
                    } else {
                        set.setFillAfter(true);
                    }
                } else {
                    set.setFillAfter(true);
                }
                if (options.has("iterationCount")) {
                    // A value of -1 equals Animation.INFINITE and repeats without end.
                    repeatCount = options.getInt("iterationCount");
                    set.setRepeatCount(repeatCount);
                }
                if (options.has("direction")) {
                    String direction = options.getString("direction");
                    // Only "alternate" switches to REVERSE. Any other direction string leaves
                    // RESTART.
                    if ("normal".equals(direction)) {
                        repeatMode = Animation.RESTART;
                    } else if ("alternate".equals(direction)) {
                        repeatMode = Animation.REVERSE;
                    }
                }
                set.setRepeatMode(repeatMode);
            }
            // A missing or non-array actions value throws, and the whole parse returns null.
            JSONArray actions = data.getJSONArray("actions");
            long startTime = 0;
            for (int i = 0; i < actions.length(); i++) {
                AnimationSet action = parseAction(target, actions.getJSONObject(i), repeatMode, repeatCount);
                if (action != null) {
                    // startTime is where the previous action ended, and the action's own delay is
                    // added to it. If the first action has delay 100 and duration 300, it starts
                    // at 100 and startTime becomes 400. A second action with delay 50 then starts
                    // at 450.
                    action.setStartOffset(startTime + action.getStartOffset());
                    set.addAnimation(action);
                    // getDuration returns the duration set in parseAction, which is 0 when the
                    // action gives none. An action without a duration therefore adds only its
                    // delay to the chain.
                    startTime = action.getStartOffset() + action.getDuration();
                }
            }
            return set;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Builds one step of the chain. Returns null on null data or any parse error, so parse drops
     * the step.
     */
    private static AnimationSet parseAction(View target, JSONObject data, int repeatMode, int repeatCount) {
        if (data == null) {
            return null;
        }
        try {
            // true makes every child use this set's interpolator rather than its own.
            AnimationSet set = new AnimationSet(true);
            // Duration starts at 0, so parse sees exactly the option value. AnimationSet pushes a
            // set duration down to its children, so the leaves inherit it.
            set.setDuration(0);
            float pivotX = 0.0f;
            float pivotY = 0.0f;
            if (data.has("option")) {
                JSONObject options = data.getJSONObject("option");
                if (options.has("transformOrigin")) {
                    String transformOrigin = options.getString("transformOrigin");
                    if (!TextUtils.isEmpty(transformOrigin)) {
                        // transformOrigin is a space-separated pair of percentages of the measured
                        // size. "50% 25%" on a view measured 200x80 gives the pivot (100, 20). A
                        // third token is accepted and ignored, and any other count leaves both
                        // pivots at 0. The % sign is only stripped, so "50" works too.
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
                    // If the factory gives back null, the set keeps its default interpolator.
                    if (interpolator != null) {
                        set.setInterpolator(interpolator);
                    }
                }
                if (options.has("delay")) {
                    // The delay becomes the start offset, which parse later shifts by the action's
                    // place in the chain.
                    set.setStartOffset(options.getLong("delay"));
                }
            }
            // A missing animates array throws and drops this whole action.
            JSONArray animates = data.getJSONArray("animates");
            for (int i = 0; i < animates.length(); i++) {
                Animation animation = parseAnimate(target, animates.getJSONObject(i), pivotX, pivotY);
                if (animation != null) {
                    // Each leaf gets the top-level repeat settings, so each one repeats on its own
                    // timeline.
                    animation.setRepeatCount(repeatCount);
                    animation.setRepeatMode(repeatMode);
                    set.addAnimation(animation);
                }
            }
            return set;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Returns null for property, unknown types, wrong argument counts or any parse error,
     * including a missing args array.
     */
    private static Animation parseAnimate(View target, JSONObject data, float pivotX, float pivotY) {
        try {
            String type = data.getString("type");
            Animation animation = null;
            JSONArray argsJSON = data.optJSONArray("args");
            float[] args = new float[argsJSON.length()];
            for (int i = 0; i < argsJSON.length(); i++) {
                try {
                    // Entries that do not parse as numbers stay 0 instead of failing the leaf.
                    args[i] = Float.valueOf(argsJSON.getString(i));
                } catch (Exception ex) {
                    // ignore
                }
            }
            switch (type) {
                case "alpha": {
                    float fromAlpha;
                    float toAlpha;
                    // Two args give the from and to values. One arg starts from the view's current
                    // alpha, so [0.5] fades from whatever alpha the view has now to 0.5.
                    if (args.length == 2) {
                        fromAlpha = args[0];
                        toAlpha = args[1];
                    } else if (args.length == 1) {
                        fromAlpha = target.getAlpha();
                        toAlpha = args[0];
                    } else {
                        return null;
                    }
                    animation = new AlphaAnimation(fromAlpha, toAlpha);
                    break;
                }
                case "scale": {
                    float fromXScale;
                    float toXScale;
                    float fromYScale;
                    float toYScale;
                    // Two args are the end X and Y scales, starting from the current scale. Four
                    // args are ordered fromX, toX, fromY, toY.
                    if (args.length == 2) {
                        fromXScale = target.getScaleX();
                        fromYScale = target.getScaleY();
                        toXScale = args[0];
                        toYScale = args[1];
                    } else if (args.length == 4) {
                        fromXScale = args[0];
                        toXScale = args[1];
                        fromYScale = args[2];
                        toYScale = args[3];
                    } else {
                        return null;
                    }
                    // Pivots here are absolute pixels. When neither is positive, the constructor
                    // without a pivot is used, which scales about the top-left corner.
                    if (pivotX > 0 || pivotY > 0) {
                        animation = new ScaleAnimation(fromXScale, toXScale, fromYScale, toYScale, pivotX, pivotY);
                    } else {
                        animation = new ScaleAnimation(fromXScale, toXScale, fromYScale, toYScale);
                    }
                    break;
                }
                case "translate": {
                    float fromXDelta;
                    float toXDelta;
                    float fromYDelta;
                    float toYDelta;
                    // Two args are end offsets that start from the current translation. Four args
                    // are fromX, toX, fromY, toY. Only the parsed args go through Dp2pXUtil.dp2px,
                    // not the current translation values.
                    if (args.length == 2) {
                        fromXDelta = target.getTranslationX();
                        fromYDelta = target.getTranslationY();
                        toXDelta = Dp2pXUtil.dp2px(args[0]);
                        toYDelta = Dp2pXUtil.dp2px(args[1]);
                    } else if (args.length == 4) {
                        fromXDelta = Dp2pXUtil.dp2px(args[0]);
                        toXDelta = Dp2pXUtil.dp2px(args[1]);
                        fromYDelta = Dp2pXUtil.dp2px(args[2]);
                        toYDelta = Dp2pXUtil.dp2px(args[3]);
                    } else {
                        return null;
                    }
                    animation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
                    break;
                }
                case "rotate": {
                    float fromDegrees;
                    float toDegress;
                    // Two args give the from and to degrees. One arg rotates from the view's
                    // current rotation to that angle.
                    if (args.length == 2) {
                        fromDegrees = args[0];
                        toDegress = args[1];
                    } else if (args.length == 1) {
                        fromDegrees = target.getRotation();
                        toDegress = args[0];
                    } else {
                        return null;
                    }
                    // This follows the same pivot rule as scale: without a positive pivot from
                    // transformOrigin, rotation is about the top-left corner.
                    if (pivotX > 0 || pivotY > 0) {
                        animation = new RotateAnimation(fromDegrees, toDegress, pivotX, pivotY);
                    } else {
                        animation = new RotateAnimation(fromDegrees, toDegress);
                    }
                    break;
                }
                // property and any unrecognized type leave animation null, so the caller skips
                // this entry.
                case "property":
                default:
                    break;
            }
            return animation;
        } catch (Exception ex) {
            return null;
        }
    }
}

/*
 * Starts an animation on a view from either a JSON keyframe description or the name of an
 * animation rule attached to the view. Lottie views skip parsing and start their own animation;
 * for other views the parsed AnimatorSet is started on the main thread. A string that is not a
 * JSON object is treated as a rule key and run again with that rule's data.
 */
package com.ss.android.vangogh.animation;

import android.animation.AnimatorSet;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.ss.android.vangogh.animation.json.JsonAnimatorParser;
import com.ss.android.vangogh.rules.VanGoghAnimationRule;
import com.ss.android.vangogh.rules.VanGoghRules;
import com.ss.android.vangogh.util.VanGoghViewUtils;
import com.ss.android.vangogh.views.lottie.VanGoghLottieView;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnimatorUtils {
    /**
     * Bound to the main looper at class load so animators built on any thread can be started on
     * the UI thread.
     */
    private static Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**
     * json: keyframe animation json string, or keyframe animation name which has been set with VanGogh style.
     */
    public static void startAnimation(View view, String json, IAnimatorListener onAnimatorListener) {
        if (view == null) {
            return;
        }

        if (view instanceof VanGoghLottieView) {
            ((VanGoghLottieView) view).start();
            return;
        }

        try {
            JSONObject animObj = new JSONObject(json);
            final AnimatorSet animatorSet = JsonAnimatorParser.parse(view, animObj, onAnimatorListener);
            // Starts immediately when already on the main thread; otherwise posts the start, so
            // the call may return before the animation begins.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                if (animatorSet != null) {
                    animatorSet.start();
                }
            } else {
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (animatorSet != null) {
                            animatorSet.start();
                        }
                    }
                });
            }
        } catch (JSONException e) {
            // Reached when json is not a JSON object, for example a plain name: the first
            // "text/animation" rule whose key equals it supplies the JSON to run, and with no
            // rules or no match nothing starts.
            Map<String, List<VanGoghRules<?>>> vanGoghRulesMap = VanGoghViewUtils.getVanGoghRules(view);
            if (vanGoghRulesMap == null) {
                return;
            }
            List<VanGoghRules<?>> rulesList = vanGoghRulesMap.get("text/animation");
            if (rulesList == null) {
                return;
            }
            VanGoghAnimationRule animationRule;
            for (VanGoghRules<?> rules : rulesList) {
                animationRule = (VanGoghAnimationRule) rules;
                if (TextUtils.equals(animationRule.getKey(), json)) {
                    startAnimation(view, animationRule.getData(), onAnimatorListener);
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

}

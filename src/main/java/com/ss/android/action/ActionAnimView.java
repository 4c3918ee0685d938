/*
 * A TextView that plays a short exit animation and hides itself when it ends. Each constructor
 * loads the action_exit animation into mAnimation, falling back to null on any failure, and both
 * showActionAnim overloads do nothing while it is null. onAnimationEnd sets the view invisible, so
 * the view is visible only while an animation runs. loadAnimation can swap in another resource
 * before the next show.
 */
package com.ss.android.action;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

public class ActionAnimView extends TextView {
    /**
     * Template animation; the positioned showActionAnim only borrows its duration.
     */
    private Animation mAnimation;

    public ActionAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        try {
            mAnimation = AnimationUtils.loadAnimation(context, R.anim.action_exit);
        } catch (Exception e) {
            mAnimation = null;
        }
    }

    public ActionAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            mAnimation = AnimationUtils.loadAnimation(context, R.anim.action_exit);
        } catch (Exception e) {
            mAnimation = null;
        }
    }

    public ActionAnimView(Context context) {
        super(context);
        // Hides the view at creation; among the constructors only this one does so.
        onAnimationEnd();
        try {
            mAnimation = AnimationUtils.loadAnimation(context, R.anim.action_exit);
        } catch (Exception e) {
            mAnimation = null;
        }
    }

    @Override
    protected void onAnimationEnd() {
        setVisibility(View.INVISIBLE);
    }

    /**
     * Translates the view upward by its own height while fading it out, starting with its
     * horizontal center and bottom edge at offset (x, y); e.g. a 40×20 view with (100, 200) moves
     * from offset (80, 180) to (80, 160). Width and height are read at call time, so a view not
     * yet laid out has size 0 and starts at (x, y).
     */
    public void showActionAnim(int x, int y) {
        if (mAnimation != null) {
            // Cancels any running animation so a quick second call starts over.
            clearAnimation();
            int width = getWidth();
            int height = getHeight();

            int beginX = x - width / 2;
            int endX = beginX;
            int beginY = y - height;
            int endY = beginY - height;
            AnimationSet set = new AnimationSet(true);
            TranslateAnimation translateAnimation =
                    new TranslateAnimation(Animation.ABSOLUTE, beginX, Animation.ABSOLUTE, endX, Animation.ABSOLUTE, beginY,
                            Animation.ABSOLUTE, endY);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            set.addAnimation(translateAnimation);
            set.addAnimation(alphaAnimation);
            set.setDuration(mAnimation.getDuration());
            setVisibility(View.VISIBLE);
            startAnimation(set);
        }
    }

    public void showActionAnim() {
        if (mAnimation != null) {
            clearAnimation();
            // Rewinds the reused animation so it plays again from the start.
            mAnimation.reset();
            setVisibility(View.VISIBLE);
            startAnimation(mAnimation);
        }
    }

    public void loadAnimation(int anim) {
        try {
            mAnimation = AnimationUtils.loadAnimation(getContext(), anim);
        } catch (Exception e) {
            mAnimation = null;
        }
    }
}

/*
 * Callbacks for an animation's start, cancellation and end.
 */
package com.ss.android.vangogh.animation;

/**
 * Animation callbacks
 */
public interface IAnimatorListener {
    void onStart(int animationRepeat);

    void onCancel();

    void onEnd();
}

// Stand-in for the VanGogh SDK's Lottie view that keeps its bitmaps when detached: Lottie's own view.
package com.ss.android.vangogh.views.lottie.core;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

public class NoRecycleBitmapLottieAnimationView extends LottieAnimationView {

    public NoRecycleBitmapLottieAnimationView(Context context) {
        super(context);
    }

    /** Scales the animation as a whole. */
    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    /** Frees the animation's images: the drawable drops them with its composition. */
    public void recycleBitmaps() {
        clearAnimation();
        setImageDrawable(null);
    }
}

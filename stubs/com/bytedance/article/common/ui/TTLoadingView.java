// Stand-in for the article SDK's loading animation view: an image view that plays the given
// animation drawable while its animation is on.
package com.bytedance.article.common.ui;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class TTLoadingView extends ImageView {
    private boolean playEnabled = true;

    public TTLoadingView(Context context) {
        super(context);
    }

    public void setLoadingImageRes(int resId) {
        setImageResource(resId);
    }

    public void enablePlayAnim(boolean enable) {
        playEnabled = enable;
        if (enable) {
            ensureAnimation();
        } else {
            stopAnimation();
        }
    }

    public void ensureAnimation() {
        Drawable d = getDrawable();
        if (playEnabled && d instanceof Animatable && !((Animatable) d).isRunning()) {
            ((Animatable) d).start();
        }
    }

    public void stopAnimation() {
        Drawable d = getDrawable();
        if (d instanceof Animatable) {
            ((Animatable) d).stop();
        }
    }
}

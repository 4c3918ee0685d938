// Stand-in for the article SDK's spinning drawable: turns the given drawable a full circle as its level runs (as a progress bar's indeterminate drawable does).
package com.bytedance.article.common.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;

public class AnimatedRotateDrawable extends RotateDrawable {
    public AnimatedRotateDrawable(Drawable drawable) {
        setDrawable(drawable);
        setFromDegrees(0);
        setToDegrees(360);
    }
}

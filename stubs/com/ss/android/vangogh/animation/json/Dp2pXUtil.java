// Stand-in for the VanGogh SDK's dp-to-pixel helper used by the animation parsers (system display density).
package com.ss.android.vangogh.animation.json;

import android.content.res.Resources;

public class Dp2pXUtil {
    public static float dp2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}

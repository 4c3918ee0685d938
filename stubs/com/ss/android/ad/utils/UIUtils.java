// Stand-in for the ad SDK's UI helper (com.ss.android.ad.utils): dp to pixels and back.
package com.ss.android.ad.utils;

import android.content.Context;
import android.util.TypedValue;

public class UIUtils {

    public static float dip2Px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int px2dip(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}

// Stand-in for the mini-app SDK's UI helper: dp to pixels, and a view's visibility.
package com.bytedance.bdp.bdpbase.util;

import android.content.Context;
import android.view.View;

public final class UIUtils {
    private UIUtils() {
    }

    public static float dip2Px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}

// Stand-in for the mini-app engine's screen helper: fits a page's title bar under the status bar,
// sets a view's visibility, and names the page's slide-out animation.
package com.tt.miniapphost.util;

import android.content.Context;
import android.view.View;

public final class DensityUtils {
    private DensityUtils() {
    }

    private static int statusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Pads the title bar by the status bar's height, as the page draws behind it. */
    public static void fitTitleBar(Context context, View titleBar) {
        if (titleBar != null) {
            titleBar.setPadding(titleBar.getPaddingLeft(), statusBarHeight(context), titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }

    public static void adjustTitleBar(Context context, View titleBar) {
        fitTitleBar(context, titleBar);
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getSlideOutAnimation() {
        return android.R.anim.slide_out_right;
    }

    public static int getSlideOutAnim() {
        return getSlideOutAnimation();
    }
}

// Stand-in for the mini-app engine's view helper: the corner radius of a rounded image.
package com.tt.miniapp.view;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static void setCornerRadius(View view, int radius) {
        if (view instanceof RoundedImageView) {
            ((RoundedImageView) view).setCornerRadius(radius);
        }
    }
}

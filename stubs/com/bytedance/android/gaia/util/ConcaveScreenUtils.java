// Stand-in for the gaia SDK's notch-screen helper, which asks the Huawei system API for a notch: no
// such device here, so there is none; a full-screen window is let into the cutout area all the same.
package com.bytedance.android.gaia.util;

import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class ConcaveScreenUtils {

    public static boolean isHWConcaveScreen(Context context) {
        return false;
    }

    public static void setFullScreenWindowLayoutInDisplayCutout(Window window) {
        if (window != null && Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }
}

// Stand-in for the gaia framework's component helper: whether an activity can still show views.
package com.bytedance.android.gaia.util;

import android.app.Activity;

public class ComponentUtil {
    public static boolean isViewValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}

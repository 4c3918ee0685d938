// Stand-in for the common lib's device helpers: the maker's ROM, large-screen and navigation-bar checks.
package com.ss.android.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

public class DeviceUtils {
    private static boolean maker(String name) {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.equalsIgnoreCase(name)
                || Build.BRAND != null && Build.BRAND.equalsIgnoreCase(name);
    }

    public static boolean isMiui() {
        return maker("Xiaomi") || maker("Redmi");
    }

    public static boolean isVivo() {
        return maker("vivo");
    }

    public static boolean isOppo() {
        return maker("OPPO");
    }

    public static boolean isSmartisan() {
        return maker("smartisan");
    }

    /** Foldables report a screen whose smaller side is at least 600dp while not being a tablet model. */
    public static boolean isFoldableScreen() {
        android.util.DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        float minDp = Math.min(dm.widthPixels, dm.heightPixels) / dm.density;
        return minDp >= 600 && Build.MODEL != null && Build.MODEL.toLowerCase().contains("fold");
    }

    /** A screen of the given pixel size whose smaller side is at least 600dp. */
    public static boolean isLargeScreenPad(Context context, int width, int height) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.min(width, height) / density >= 600;
    }

    public static int getInternalDimensionSize(Context context, String key) {
        return getInternalDimensionSize(context.getResources(), key);
    }

    private static int getInternalDimensionSize(Resources res, String key) {
        int id = res.getIdentifier(key, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    public static int getNavigationBarHeight(Context context) {
        return hasNavBar(context) ? getInternalDimensionSize(context.getResources(), "navigation_bar_height") : 0;
    }
}

/*
 * Rescales display metrics so one dp is the shorter screen side in pixels over 360. setDensity
 * records the system's own density and scaled density once per process and follows font scale
 * changes. setCustomDensity and setDefault then write the new values into the application's and
 * the activity's metrics through apply.
 */
package com.bytedance.ad.crm.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen density adaptation: layouts are drawn for a 360dp wide design, so the density is the
 * screen width in pixels over 360; text keeps the user's font scale.
 */
public class Density {
    private static final float DESIGN_WIDTH_DP = 360f;
    /**
     * The system's own density, captured before apply overwrites the application metrics; while it
     * is zero, setDensity still has work to do.
     */
    private static float sNonCompatDensity;
    private static float sNonCompatScaledDensity;

    public static void setDensity(final Application application) {
        // Once the originals are captured, later calls keep them, because by then the application
        // metrics already hold the rescaled values.
        if (sNonCompatDensity != 0) {
            return;
        }
        final DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        sNonCompatDensity = appMetrics.density;
        sNonCompatScaledDensity = appMetrics.scaledDensity;
        // Only the scaled density is refreshed on a font size change, so the user's new font scale
        // reaches the next apply.
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                if (newConfig != null && newConfig.fontScale > 0) {
                    sNonCompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    /**
     * setDensity runs first so the originals are read before apply changes the application metrics
     * that it reads from.
     */
    public static void setCustomDensity(Activity activity, Application application) {
        setDensity(application);
        apply(application.getResources().getDisplayMetrics(), application);
        apply(activity.getResources().getDisplayMetrics(), application);
    }

    /** Gives the activity the app's design-width density. */
    public static void setDefault(Activity activity) {
        setDensity(activity.getApplication());
        apply(activity.getResources().getDisplayMetrics(), activity.getApplication());
    }

    private static void apply(DisplayMetrics metrics, Application application) {
        DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        // The shorter side is used, so portrait and landscape get the same density: 1080 by 2340
        // pixels gives 1080 / 360 = 3.0.
        float targetDensity = Math.min(appMetrics.widthPixels, appMetrics.heightPixels) / DESIGN_WIDTH_DP;
        // When the metrics report no size yet, the metrics are left unchanged.
        if (targetDensity <= 0) {
            return;
        }
        metrics.density = targetDensity;
        // This keeps the font scale. With density 2.75 and scaled density 3.1625 (scale 1.15), a
        // target of 3.0 gives 3.45.
        metrics.scaledDensity = targetDensity * (sNonCompatScaledDensity / sNonCompatDensity);
        // 160 dpi is density 1, so 3.0 becomes 480.
        metrics.densityDpi = (int) (160 * targetDensity);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

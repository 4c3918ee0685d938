/*
 * Supplies screen measurements and unit conversions. Screen height, width and status bar height
 * are measured once and kept in static fields, where 0 means not yet known, so a failed or zero
 * measurement is tried again on the next call. The dp and sp converters scale by the display
 * metrics of the given context or of LaunchApplication, and setStatusBarColor sets up a window's
 * status bar. Each method first offers the call to PatchProxy and returns its result if supported.
 */
package com.bytedance.ad.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.mpaas.app.LaunchApplication;

public class ScreenUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached pixel sizes shared by all callers; 0 means not yet measured.
     */
    private static int statusBarHeight;
    private static int screenHeight;
    private static int screenWidth;

    public static int getScreenHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4620);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (screenHeight != 0) {
            return screenHeight;
        }
        // With no context and nothing cached the result is 0, and nothing is stored.
        if (context == null) {
            return screenHeight;
        }

        try {
            WindowManager systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (systemService != null) {
                Display defaultDisplay = systemService.getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                // getRealMetrics reports the full display including system bars, while the
                // resource fallback below reports the app's display metrics, which can be smaller.
                defaultDisplay.getRealMetrics(displayMetrics);
                screenHeight = displayMetrics.heightPixels;
            } else {
                screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            }
        } catch (Exception e) {
            // On failure the cache keeps its previous value of 0, so the next call measures again.
            LogUtils.logException(e);
        }

        return screenHeight;
    }

    /**
     * Same caching, null handling and fallback as getScreenHeight, but for the width.
     */
    public static int getScreenWidth(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4624);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (screenWidth != 0) {
            return screenWidth;
        }
        if (context == null) {
            return screenWidth;
        }

        try {
            WindowManager systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (systemService != null) {
                Display defaultDisplay = systemService.getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                defaultDisplay.getRealMetrics(displayMetrics);
                screenWidth = displayMetrics.widthPixels;
            } else {
                screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            }

        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return screenWidth;
    }

    public static int getStatusBarHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4622);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (statusBarHeight != 0) {
            return statusBarHeight;
        }
        try {
            // This local shadows the static cache; the static field is written only after the
            // lookup, through ScreenUtils.statusBarHeight.
            int statusBarHeight = 0;
            Resources res = Resources.getSystem();
            // An id of 0 means the platform has no such dimension; the height then stays 0, which
            // leaves the cache unmeasured for the next call.
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                // zoom is the dimension in pixels under the app's resources; statusBarHeight is
                // the same dimension under the system resources.
                int zoom = context.getResources().getDimensionPixelSize(resourceId);
                statusBarHeight = Resources.getSystem().getDimensionPixelSize(resourceId);
                // The app's resources report a larger height: rescale it from the app density to the system density
                if (statusBarHeight < zoom) {
                    float oscale = context.getResources().getDisplayMetrics().density;
                    float rscale = Resources.getSystem().getDisplayMetrics().density;
                    // For example zoom 80, system density 2.0 and app density 3.0 give 80 * 2 / 3
                    // ≈ 53.33, plus 0.5 is 53.83, cast to 53; the ±0.5 makes the int cast round to
                    // nearest.
                    float value = ((float) zoom * rscale / oscale);
                    if (value >= 0) {
                        value += 0.5f;
                    } else {
                        value -= 0.5f;
                    }
                    statusBarHeight = (int) value;
                }
            }
            ScreenUtils.statusBarHeight = statusBarHeight;
            return statusBarHeight;
        } catch (Resources.NotFoundException e) {
            // The try block's local is out of scope here, so this writes the static cache back to
            // 0 and the next call looks the height up again.
            statusBarHeight = 0;
        }
        return statusBarHeight;
    }

    public static int dpToPx(int dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dp}, null, changeQuickRedirect, true, 4623);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Uses LaunchApplication's display metrics in place of a caller-supplied context.
        return dpToPx(LaunchApplication.getInstance(), dp);
    }

    public static int dpToPx(float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dp}, null, changeQuickRedirect, true, 4625);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return dpToPx(LaunchApplication.getInstance(), dp);
    }

    public static int dpToPx(Context context, int dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, dp}, null, changeQuickRedirect, true, 4617);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // applyDimension multiplies by the display density and the cast truncates: 10 dp at
        // density 2.75 gives 27.5, returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(Context context, float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, dp}, null, changeQuickRedirect, true, 4621);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Same truncation as the int overload: 1.5 dp at density 3.0 gives 4.5, returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float spToPx(float sp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sp}, null, changeQuickRedirect, true, 4631);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // Unlike dpToPx, the result stays a float and SP scaling includes the user's font scale as
        // well as density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, LaunchApplication.getContext().getResources().getDisplayMetrics());
    }

    /**
     * Sets the status bar color and lays the content out behind the status bar,
     * with dark status bar icons from API 23 on.
     */
    public static void setStatusBarColor(Window window, int color) {
        if (PatchProxy.proxy(new Object[]{window, color}, null, changeQuickRedirect, true, 4629).isSupported) {
            return;
        }
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS cleared for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
        int flag;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        } else {
            flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        // setSystemUiVisibility replaces the decor view's whole flag set, so any visibility flags
        // set earlier are cleared.
        window.getDecorView().setSystemUiVisibility(flag);
    }
}

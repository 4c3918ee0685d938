/*
 * Decides whether the current device's screen has a notch by sending the lowercased Build.BRAND to
 * a vendor-specific check. On API 28 and later, most of these checks defer to the platform
 * DisplayCutout read in hasNotchP once the given view is attached to a window. Otherwise they fall
 * back to vendor classes, system properties or system features loaded by reflection, and any
 * failure gives false. It also reads the Huawei notch-hidden setting, and it sets extra window
 * flags on Xiaomi devices that report a notch.
 */
package com.ss.android.article.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import com.bytedance.common.utility.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class DisplayCutoutUtil {
    private static final String TAG = "DisplayCutoutUtil";

    private static final String BRAND_HUAWEI = "huawei";
    private static final String BRAND_VIVO = "vivo";
    private static final String BRAND_OPPO = "oppo";
    private static final String BRAND_XIAOMI = "xiaomi";
    private static final String BRAND_FLYME = "flyme";

    /**
     * Name of the secure setting read by isHWNotchHiddenSwitchOpen.
     */
    public static final String DISPLAY_NOTCH_STATUS = "display_notch_status";

    public static boolean isHWDevice() {
        return isBrand(BRAND_HUAWEI);
    }

    /**
     * True only when the secure setting is exactly 1; a missing setting reads as 0 and gives
     * false.
     */
    public static boolean isHWNotchHiddenSwitchOpen(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(),
                DISPLAY_NOTCH_STATUS, 0)
                == 1;
    }

    /**
     * Below API 26 every brand gives false. Brands are tested in a fixed order, and unknown brands
     * use the platform check alone.
     */
    public static boolean hasNotchInScreen(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // O以下的版本暂不考虑异形屏
            return false;
        }

        if (isBrand(BRAND_HUAWEI)) {
            return hasNotchHuawei(view);
        } else if (isBrand(BRAND_OPPO)) {
            return hasNotchOppo(view);
        } else if (isBrand(BRAND_VIVO)) {
            return hasNotchVivo(view);
        } else if (isBrand(BRAND_XIAOMI)) {
            return hasNotchXiaomi(view);
        } else if (isBrand(BRAND_FLYME)) {
            return hasNotchFlyme(view);
        } else {
            return hasNotchOther(view);
        }
    }

    /**
     * 小米有刘海的机型上，通过 Window#addExtraFlags 设置额外的刘海屏 flag
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void donotUseDisplaycutoutOnXiaomi(final Activity activity) {
        // Does nothing below API 26 or on any brand other than xiaomi. On a Xiaomi device, the
        // flags are added only when hasNotchXiaomi reports a notch for the decor view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !isBrand(BRAND_XIAOMI)) {
            return;
        }

        final View decorView = activity.getWindow().getDecorView();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (!hasNotchXiaomi(decorView)) {
                    return;
                }

                // Reflection failures are only printed, so the window keeps its current flags.
                try {
                    Method method = Window.class.getMethod("addExtraFlags", int.class);
                    if (!method.isAccessible()) {
                        method.setAccessible(true);
                    }
                    // 小米 Window 的扩展 flag
                    method.invoke(activity.getWindow(), 0x00000100 | 0x00000400);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // A laid-out decor view runs the check at once; otherwise runOnUiThread runs it at once on
        // the UI thread or posts it there from any other thread.
        if (decorView.isLaidOut()) {
            runnable.run();
        } else {
            activity.runOnUiThread(runnable);
        }

    }

    /**
     * Exact match after lowercasing, so "HUAWEI" matches huawei, but a brand string that merely
     * contains the name does not match.
     */
    private static boolean isBrand(String brand) {
        String deviceBrand = Build.BRAND.toLowerCase();
        if (!TextUtils.isEmpty(deviceBrand))
            return deviceBrand.equals(brand);
        return false;
    }

    /**
     * With a null or detached view, or below API 28, calls the static hasNotchInScreen of the
     * vendor class. It uses the view's class loader when a view is given.
     */
    private static boolean hasNotchHuawei(View view) {
        if (Build.VERSION.SDK_INT >= 28 && view != null && view.isAttachedToWindow()) {
            return hasNotchP(view);
        }

        Class clazz;
        try {
            if (view != null) {
                clazz = view.getClass().getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            } else {
                clazz = Class.forName("com.huawei.android.util.HwNotchSizeUtil");
            }

            if (clazz == null) {
                return false;
            }
            Method get = clazz.getMethod("hasNotchInScreen");

            // The receiver is ignored for a static method. A missing class or method lands in the
            // catch below and gives false.
            return (boolean) get.invoke(clazz);
        } catch (Throwable e) {
            Logger.e(TAG, e.getMessage(), e);
        }
        return false;
    }

    /**
     * Needs a view only for its Context, and checks a vendor system feature without any API-level
     * branch.
     */
    private static boolean hasNotchOppo(View v) {
        if (v == null) {
            return false;
        }

        PackageManager pm = v.getContext().getPackageManager();
        return pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * Same fallback pattern as the Huawei check, but it calls the vendor
     * FtFeature.isFeatureSupport with a fixed flag and returns its result.
     */
    private static boolean hasNotchVivo(View view) {
        if (Build.VERSION.SDK_INT >= 28 && view != null && view.isAttachedToWindow()) {
            return hasNotchP(view);
        }

        Class cFeature;
        try {
            if (view != null) {
                cFeature = view.getClass().getClassLoader().loadClass("android.util.FtFeature");
            } else {
                cFeature = Class.forName("android.util.FtFeature");
            }

            if (cFeature == null) {
                return false;
            }

            Method gFeature = cFeature.getDeclaredMethod("isFeatureSupport", int.class);
            return (boolean) gFeature.invoke(cFeature, 0x00000020);
        } catch (Throwable e) {
            Logger.e(TAG, e.getMessage(), e);
        }
        return false;
    }

    /**
     * Below API 28 or without an attached view, reads the system property ro.miui.notch through
     * the hidden SystemProperties.getInt with a default of 0. Only a value of 1 counts as a notch.
     */
    @SuppressWarnings("unchecked")
    private static boolean hasNotchXiaomi(View view) {
        if (Build.VERSION.SDK_INT >= 28 && view != null && view.isAttachedToWindow()) {
            return hasNotchP(view);
        }

        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("getInt", String.class, int.class);
            method.setAccessible(true);
            int hasNotch = (int) method.invoke(clazz, "ro.miui.notch", 0);

            return hasNotch == 1;
        } catch (Throwable e) {
            Logger.e(TAG, e.getMessage(), e);
        }
        return false;
    }

    /**
     * The fallback reads the static boolean field IS_FRINGE_DEVICE. The argument passed to
     * Field.get is ignored for a static field.
     */
    private static boolean hasNotchFlyme(View view) {
        if (Build.VERSION.SDK_INT >= 28 && view != null && view.isAttachedToWindow()) {
            return hasNotchP(view);
        }

        try {
            Class cFeature;
            if (view != null) {
                cFeature = view.getClass().getClassLoader().loadClass("flyme.config.FlymeFeature");
            } else {
                cFeature = Class.forName("flyme.config.FlymeFeature");
            }

            if (cFeature == null) {
                return false;
            }

            Field fringeField = cFeature.getDeclaredField("IS_FRINGE_DEVICE");
            return (boolean) fringeField.get(false);
        } catch (Throwable e) {
            Logger.e(TAG, e.getMessage(), e);
        }
        return false;
    }

    /**
     * Devices of no listed brand report a notch only on API 28 and later, through the platform
     * cutout.
     */
    private static boolean hasNotchOther(View view) {
        if (view == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= 28) {
            return hasNotchP(view);
        }

        return false;
    }


    /**
     * Root insets exist only for a view attached to a window. A cutout counts only when its top
     * safe inset is positive, so a cutout reported only on a side edge gives false.
     */
    @RequiresApi(28)
    private static boolean hasNotchP(View view) {
        if (view == null || !view.isAttachedToWindow()) {
            return false;
        }

        WindowInsets windowInsets = view.getRootWindowInsets();
        if (windowInsets == null) {
            Logger.e(TAG, "View#getRootWindowInsets() returned null");
            return false;
        }

        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        if (displayCutout == null) {
            Logger.w(TAG, "WindowInsets#getDisplayCutout() returned null");
            return false;
        }

        if (displayCutout.getSafeInsetTop() <= 0) {
            return false;
        }

        return true;
    }
}

/*
 * Reads the system screen brightness as a fraction of 255, lets an activity window go back to
 * following the system value, and watches the brightness settings. checkObserverUri caches the
 * three setting URIs lazily in static fields. Registration and isSystemBrightnessChanged both call
 * it first, so a change callback's Uri is compared against the same three settings that were
 * registered.
 */
package com.alvabex.utility;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class XGBrightnessUtils {
    /**
     * Set by checkObserverUri; a field that is still null means its lookup has not run yet or
     * threw.
     */
    private static Uri BRIGHTNESS_MODE_URI;
    private static Uri BRIGHTNESS_URI;
    private static Uri BRIGHTNESS_ADJ_URI;

    private static final int STANDARD_MAX_BRIGHTNESS = 255;
    private static final String SCREEN_AUTO_BRIGHTNESS_ADJ = "screen_auto_brightness_adj";
    public static final String TAG = "BrightnessUtils";

    /**
     * Only URIs that are still null are looked up. An exception stops the remaining lookups and
     * leaves those fields null, so the next call retries them.
     */
    private static void checkObserverUri() {
        try {
            if (BRIGHTNESS_MODE_URI == null) {
                BRIGHTNESS_MODE_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
            }
            if (BRIGHTNESS_URI == null) {
                BRIGHTNESS_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
            }
            if (BRIGHTNESS_ADJ_URI == null) {
                BRIGHTNESS_ADJ_URI = Settings.System.getUriFor(SCREEN_AUTO_BRIGHTNESS_ADJ);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the mode setting cannot be found.
     */
    public static boolean isAutoBrightness(final Activity activity) {
        boolean autoBrightness = false;
        try {
            autoBrightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return autoBrightness;
    }

    /**
     * @param activity
     * @return the system screen brightness as a fraction of the standard maximum brightness
     */
    public static float getScreenBrightness(@NonNull Activity activity) {
        // In automatic mode on Jelly Bean or later, the auto adjustment is used. If it cannot be
        // read (-1), the manual value is used instead. For example, an adjustment of 0.0 gives
        // 127, and 127 / 255 is about 0.498.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && isAutoBrightness(activity)) {
            int autoScreenBrightness = getAutoScreenBrightness(activity);
            if (autoScreenBrightness != -1) {
                return autoScreenBrightness / (float) STANDARD_MAX_BRIGHTNESS;
            }
        }

        return getManualScreenBrightness(activity) / (float) STANDARD_MAX_BRIGHTNESS;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static int getAutoScreenBrightness(final Activity activity) {
        float brightnessAdj;
        try {
            brightnessAdj = Settings.System.getFloat(activity.getContentResolver(), SCREEN_AUTO_BRIGHTNESS_ADJ);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        // Maps an adjustment in -1..1 onto 0..255. For example, -1 gives 0, 1 gives 255, and 0.0
        // gives 0.5 * 255 = 127.5, which truncates to 127. The result is not clamped here.
        return (int) (((brightnessAdj + 1) / 2) * STANDARD_MAX_BRIGHTNESS);
    }

    /**
     * Returns 0 when the setting cannot be read; otherwise the result is clamped into 0..255.
     */
    public static int getManualScreenBrightness(@NonNull final Activity activity) {
        int brightness = 0;
        try {
            brightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);

            if (brightness > STANDARD_MAX_BRIGHTNESS
                    && android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.P
                    && ("xiaomi".equalsIgnoreCase(Build.BRAND) || "xiaomi".equalsIgnoreCase(Build.MANUFACTURER))) {
                // Xiaomi devices on Android 9 may report brightness above 255; scale it back
                // into the standard range using the device's maximum brightness setting.
                PowerManager power = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                Method m;
                // getMethod throws NoSuchMethodException rather than returning null, so a missing
                // method ends in the outer catch.
                if (power != null && (m = power.getClass().getMethod("getMaximumScreenBrightnessSetting")) != null) {
                    int highestBrightness = (int) m.invoke(power);
                    if (highestBrightness > STANDARD_MAX_BRIGHTNESS) {
                        // The scaling uses square roots, not a straight ratio. For example, raw
                        // 1024 with a maximum of 4096 gives sqrt(1024) * 255 / sqrt(4096) = 32 *
                        // 255 / 64 = 127.5, which truncates to 127.
                        brightness = (int) (Math.sqrt(brightness) * STANDARD_MAX_BRIGHTNESS / Math.sqrt(highestBrightness));
                    }
                }
            }

            // The clamp covers values above 255 from devices outside the Xiaomi branch, and
            // negative readings.
            if (brightness < 0) {
                brightness = 0;
            } else if (brightness > STANDARD_MAX_BRIGHTNESS) {
                brightness = STANDARD_MAX_BRIGHTNESS;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return brightness;
    }

    public static void resetActivityWindowBrightnessWithSystem(@NonNull final Activity activity) {
        if (null == activity) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // A negative screenBrightness drops the window override, so the window follows the system
        // brightness again.
        lp.screenBrightness = -1;
        activity.getWindow().setAttributes(lp);
    }

    public static void registerBrightnessObserver(@NonNull final Activity activity, final ContentObserver contentObserver) {
        if (null == activity || null == contentObserver) {
            return;
        }

        try {
            checkObserverUri();
            ContentResolver contentResolver = activity.getContentResolver();
            // One observer is registered on all three settings without descendants. Its onChange
            // can use isSystemBrightnessChanged to tell these settings apart from others it might
            // watch.
            contentResolver.registerContentObserver(BRIGHTNESS_URI, false, contentObserver);
            contentResolver.registerContentObserver(BRIGHTNESS_ADJ_URI, false, contentObserver);
            contentResolver.registerContentObserver(BRIGHTNESS_MODE_URI, false, contentObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void unRegisterBrightnessObserver(@NonNull final Activity activity, final ContentObserver contentObserver) {
        if (null == activity || null == contentObserver) {
            return;
        }

        // A single unregister call removes the observer from all three URIs at once.
        activity.getContentResolver().unregisterContentObserver(contentObserver);
    }

    public static boolean isSystemBrightnessChanged(Uri uri) {
        try {
            checkObserverUri();
            // If a cached URI is still null, the resulting exception is caught and false is
            // returned.
            return BRIGHTNESS_ADJ_URI.equals(uri) || BRIGHTNESS_MODE_URI.equals(uri) || BRIGHTNESS_URI.equals(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}

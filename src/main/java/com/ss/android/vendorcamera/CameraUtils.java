/*
 * Static helpers: a membership test on an int array, a closest-size search by summed width and
 * height difference, and reflective construction of camera characteristic keys.
 */
package com.ss.android.vendorcamera;

import android.util.Size;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraUtils {

    /**
     * Returns false for a null array or when no element equals width.
     */
    public static boolean contains(final int[] resolutions, final int width) {
        boolean result = false;
        if (null != resolutions) {
            for (int w : resolutions) {
                if (width == w) {
                    return true;
                }
            }
        }
        return result;
    }

    /**
     * Picks the size with the smallest |dw|+|dh|. For a 1280x720 target, 1280x960 scores 240 and
     * 1920x1080 scores 1000, so 1280x960 wins. Collections.min throws on an empty list.
     */
    public static Size findClosestSize(final List<Size> sizes, final Size size) {
        return Collections.min(sizes, new ScoreComparator<Size>() {
            @Override
            int distance(Size value) {
                return Math.abs(size.getWidth() - value.getWidth()) + Math.abs(size.getHeight() - value.getHeight());
            }
        });
    }

    private static abstract class ScoreComparator<T> implements Comparator<T> {
        abstract int distance(T value);


        @Override
        public int compare(T lhs, T rhs) {
            return distance(lhs) - distance(rhs);
        }
    }

    /**
     * Logs a warning with the stack and returns null when the class, the (String, Class)
     * constructor or the call fails.
     */
    public static Object createCharacteristicKey(String clazz, String keyName, Class<?> typeClazz) {
        Object ki = null;
        try {
            Class<?> keyClazz = Class.forName(clazz);
            Constructor<?> keyctor = keyClazz.getDeclaredConstructor(String.class, Class.class);
            if (null != keyctor) {
                keyctor.setAccessible(true);
                ki = keyctor.newInstance(keyName, typeClazz);
            }
        } catch (Exception ex) {
            Logger2.warnWithStack("VendorCameraUtils", "generateCamera2Key for " + clazz + ", exception occurred.", ex);
        }
        return ki;
    }
}

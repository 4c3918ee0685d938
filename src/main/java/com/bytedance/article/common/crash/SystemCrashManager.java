/*
 * Uses reflection on the runtime's `java.lang.Daemons` class: `start` saves `MAX_FINALIZE_NANOS`
 * and raises it to `Long.MAX_VALUE`, and `stop` writes the saved value back.
 */
package com.bytedance.article.common.crash;

import java.lang.reflect.Field;

public class SystemCrashManager {

    private static SystemCrashManager sInstance;
    /**
     * Stays 0 when `start` never ran or failed before reading the field, in which case `stop` does
     * nothing.
     */
    private static long MAX_FINALIZE_NANOS;

    public synchronized static SystemCrashManager getInstance() {
        if (sInstance == null) {
            sInstance = new SystemCrashManager();
        }

        return sInstance;
    }

    public void start() {
        updateDaemonsTime();
    }

    public void stop() {
        revertDaemonsTime();
    }

    /**
     * 修改MAX_FINALIZE_NANOS，避免finalize超时导致进程崩溃
     */
    private void updateDaemonsTime() {
        try {
            Class<?> clazz = Class.forName("java.lang.Daemons");
            Field field = clazz.getDeclaredField("MAX_FINALIZE_NANOS");
            field.setAccessible(true);
            // Read before overwriting. A second `start` reads the already raised `Long.MAX_VALUE`,
            // so a later `stop` would restore that value.
            MAX_FINALIZE_NANOS = (long) field.get(null);

            field.set(null, Long.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 还原MAX_FINALIZE_NANOS
     */
    private void revertDaemonsTime() {
        if (MAX_FINALIZE_NANOS > 0) {
            try {
                Class<?> clazz = Class.forName("java.lang.Daemons");
                Field field = clazz.getDeclaredField("MAX_FINALIZE_NANOS");
                field.setAccessible(true);
                field.set(null, MAX_FINALIZE_NANOS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

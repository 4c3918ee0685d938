/*
 * Wraps two API-16 features behind one implementation chosen when the class loads. The static
 * methods forward to it: setting a view background and reading a device's total memory.
 */
package com.bytedance.common.util;

import android.app.ActivityManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class JellyBeanV16Compat {

    static BaseImpl IMPL;

    public static void setViewBackground(View pView, Drawable pBackgroundDrawable) {
        IMPL.setViewBackground(pView, pBackgroundDrawable);
    }

    public static long getTotalMem(ActivityManager.MemoryInfo memoryInfo) {
        return IMPL.getTotalMem(memoryInfo);
    }

    static {
        // Runs once when the class initializes, so IMPL is set before any static method can use
        // it.
        if (Build.VERSION.SDK_INT >= 16) {
            IMPL = new V16Impl();
        } else {
            IMPL = new BaseImpl();
        }
    }

    private static class V16Impl extends BaseImpl {
        public void setViewBackground(View pView, Drawable pBackgroundDrawable) {
            // If setBackground throws for any reason, the call falls back to the older
            // setBackgroundDrawable with the same drawable.
            try {
                pView.setBackground(pBackgroundDrawable);
            } catch (Throwable e) {
                pView.setBackgroundDrawable(pBackgroundDrawable);
            }
        }

        @Override
        public long getTotalMem(ActivityManager.MemoryInfo memoryInfo) {
            return memoryInfo.totalMem;
        }
    }

    private static class BaseImpl {
        public void setViewBackground(View pView, Drawable pBackgroundDrawable) {
            pView.setBackgroundDrawable(pBackgroundDrawable);
        }


        /**
         * Returns 0 below API 16, so callers cannot tell an unknown value from a real reading.
         */
        public long getTotalMem(ActivityManager.MemoryInfo memoryInfo) {
            return 0;
        }
    }
}

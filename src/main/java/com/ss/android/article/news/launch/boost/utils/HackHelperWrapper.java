/*
 * Chooses one of two reflection paths for field and method lookup. When bit 0x20000 of the launch
 * boost config is set and the device runs Android P or higher, lookups go through HackHelperImpl;
 * otherwise they go through the plugin FieldUtils and MethodUtils. The static block reads the
 * switch and, on Android P or higher, runs HackHelperImpl.init once when the class loads.
 */
package com.ss.android.article.news.launch.boost.utils;

import com.bytedance.frameworks.plugin.reflect.FieldUtils;
import com.bytedance.frameworks.plugin.reflect.MethodUtils;
import com.bytedance.frameworks.plugin.util.OSUtil;
import com.ss.android.article.news.launch.LaunchMonitor;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class HackHelperWrapper {
    /**
     * Set only in the static block; it stays false if reading the config throws, which sends every
     * lookup to the FieldUtils/MethodUtils path.
     */
    private static boolean sOpenSwitch = false;

    static {
        try {
            sOpenSwitch = (LaunchMonitor.getBoostOptSpeedConfig(ServiceManager.getService(AppCommonContext.class).getContext()) & 0x20000) != 0;
            if (OSUtil.isAndroidPHigher()) {
                HackHelperImpl.init();
            }
        } catch (Exception e) {
        }
    }

    public static Field getField(Class<?> cls, String fieldName) {
        if (!sOpenSwitch || !OSUtil.isAndroidPHigher()) {
            return FieldUtils.getField(cls, fieldName);
        }
        // A missing field gives null instead of an exception, so callers must check for null.
        try {
            return HackHelperImpl.getField(cls, fieldName);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    public static Method getMethod(Class cls, String methodName, Class... parameterTypes) {
        if (!sOpenSwitch || !OSUtil.isAndroidPHigher()) {
            return MethodUtils.getAccessibleMethod(cls, methodName, parameterTypes);
        }
        // As with getField, a missing method gives null rather than throwing.
        try {
            return HackHelperImpl.getMethod(cls, methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
